package com.elvano.bcore.module.mobpush;

/**
 * resource define
 */
public final class R {
  private R() {
    
  }
}
