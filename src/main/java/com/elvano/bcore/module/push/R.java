package com.elvano.bcore.module.push;

/**
 * drawable resource define
 */
public final class R {
  private R() {
    
  }
  
  /**
   * drawable subclass define
   */
  public static final class drawable {
    private drawable() {
      
    }
    
    public static final int toolbar = 0x7f0800ef;
  }
}
