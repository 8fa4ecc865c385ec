package com.prinodor.qm.securitylibrary;

/**
 * Specify the callback data received from security service (ie: float button service)
 */
public interface PluginCallback {
    /**
     * Called once for each reply that carries the register command code.
     */
    public void onSuccess(ReadData data);
}
