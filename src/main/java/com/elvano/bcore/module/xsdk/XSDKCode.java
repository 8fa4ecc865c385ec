/*
 * Result codes for the xsdk module: SUCCESS is 1 and PARAMETER_NULL is -1.
 */
package com.elvano.bcore.module.xsdk;

public class XSDKCode {
    public static final int SUCCESS = 1;
    public static final int PARAMETER_NULL = -1;
}
