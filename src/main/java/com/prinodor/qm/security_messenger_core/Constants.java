package com.prinodor.qm.security_messenger_core;

/**
 * AIDL service contract
 */
public final class Constants
{
    /**
     * Permission what the binding service requested "com.prinodor.qm.securityservice.REQUEST_SECURITY"
     */
    public static final String SECURITY_SERIVICE_PERMISSION = "com.prinodor.qm.securityservice.REQUEST_SECURITY";

    /**
     *  Remote service action (fixed)
     */
    public static final String REMOTE_SERVICE_ACTION_NAME = "com.prinodor.qm.aidl.security";

    /**
     * Remote service package name
     */
    public static final String REMOTE_SERVICE_PACKAGE_NAME = "com.prinodor.qm.security_messenger_server";

    /**
     * Remote service component name (implementation class name)
     */
    public static final String REMOTE_SERVICE_COMPONENT_NAME = "com.prinodor.qm.security_messenger_server.service.FloatingButtonService";

    /**
     * Timestamp value for security service requests
     */
    public static final int TIMESTAMP_SERVICE_REQUEST_PERMISSION = 8000;
}
