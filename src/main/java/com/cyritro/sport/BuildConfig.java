package com.cyritro.sport;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyritro.sport";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "3.3.0";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
  public static final String API_SERVER_URL = "http://api.example/web/";
  public static final String API_SERVER_URL_MALL = "http://mall.example/mall/";
  public static final String IM_SERVER_HOST = "chat.example";
  public static final int IM_SERVER_PORT = 5222;
  public static final String SVR_POST_URL = "http://live.example/interface.php";
}
