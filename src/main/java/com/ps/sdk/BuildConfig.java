package com.ps.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ps.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10021;
  public static final String VERSION_NAME = "1.0.02.1";
  public static final String CSERVICE_API = System.getProperty("pssdk.api", "https://service.privacy.example/popup/");
  public static final String CSERVICE_DNS_URL = "";
  public static final String CSERVICE_DOMAIN = "";
  public static final boolean LOG_DEBUG = false;
}
