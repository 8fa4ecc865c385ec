/*
 * Callback interface; implementers run close() when asked to close.
 */
package com.elvano.h5sdklib.view;

/**
 * Description: 关闭监听
 */
public interface CloseListener {
    void close();
}
