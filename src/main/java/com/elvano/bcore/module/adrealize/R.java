package com.elvano.bcore.module.adrealize;

/**
 * adrealize模块的R文件
 */
public final class R {
    private R(){}
}
