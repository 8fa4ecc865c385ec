package com.elvano.su.platform.utils;

/**
 * 域名类型：1 使用备用域名
 */
public class PluginDomain {

    private static int sDomainType = 0;

    public static int getDomainType() {
        return sDomainType;
    }
}
