package com.prinodor.codeg.debug;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.prinodor.codeg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gtarcade_google_aab";
  public static final int VERSION_CODE = 2238507;
  public static final String VERSION_NAME = "1.1.7";
}
