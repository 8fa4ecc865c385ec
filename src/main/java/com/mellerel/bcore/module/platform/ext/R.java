package com.mellerel.bcore.module.platform.ext;

/**
 * 自定义资源文件
 */
public final class R {
	
	private R() {
		
	}
    
}
