package com.mellerel.framework.url;

/**
 * 测试地址：{正式域名, 备用域名}(Base64)
 */
public class Test {
    public static String[][] URLS = {{"cWEuYXBpLmV4YW1wbGU=", "c2RrLnBsYXRmb3JtLmV4YW1wbGU="}};
}
