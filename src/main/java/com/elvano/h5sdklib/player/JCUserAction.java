package com.elvano.h5sdklib.player;

/**
 * 播放器用户操作的事件码
 */
public interface JCUserAction {
}
