package com.fenrebex.petroleumbridge;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fenrebex.petroleumbridge";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "YingYongBao";
  public static final int VERSION_CODE = 39;
  public static final String VERSION_NAME = "1.5.8";
  public static final boolean IS_RELEASE_URL = true;
}
