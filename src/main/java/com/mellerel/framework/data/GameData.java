package com.mellerel.framework.data;

import com.mellerel.bcore.platform.internal.data.GameParams;

/**
 * 老 framework 的游戏数据，同 GameParams
 */
public class GameData extends GameParams {
}
