package com.mellerel.framework.url;

/**
 * 国内地址：{正式域名, 备用域名}(Base64)
 */
public class China {
    public static String[][] URLS = {{"c2RrLnBsYXRmb3JtLmV4YW1wbGU=", "c2RrLnBvcnRhbC5leGFtcGxl"}};
}
