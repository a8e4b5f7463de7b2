package com.caltabex.xg;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cyritro.sport";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2090000;
  public static final String VERSION_NAME = "2.9.0";
}
