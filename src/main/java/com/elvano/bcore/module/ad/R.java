package com.elvano.bcore.module.ad;

/**
 * ad模块的R文件
 */
public final class R {
    private R(){}
}
