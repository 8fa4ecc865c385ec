package com.prinodor.qm.securitylibrary;

/**
 * The callback data received from security service (ie: float button service)
 */
public class ReadData {

    private int _contextId;
    private int _command;

    public ReadData(int contextId, int command, byte[] buffer)
    {
        _contextId = contextId;
        _command = command;
        // Stored as passed, not copied, and null when the reply had no body.
        Buffer = buffer;
    }

    public int getContextId()
    {
        return _contextId;
    }

    public int getCommand()
    {
        return _command;
    }

    public byte[] Buffer;
}
