/*
 * Wraps one mutable boolean, false until set, read with get and changed with set.
 */
package com.elvano.sdk.gtarcade.common.util;

/**
 * 原子
 */
public class AutomicBoolean {
    private boolean mValue;

    public void set(boolean state) {
        mValue = state;
    }

    public boolean get() {
        return mValue;
    }
}
