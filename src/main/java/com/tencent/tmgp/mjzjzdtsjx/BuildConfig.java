package com.tencent.tmgp.mjzjzdtsjx;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tencent.tmgp.mjzjzdtsjx";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "魔界战记之大天使觉醒应用宝";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1.2";

  public static final String  extraUa=";android_ysdk;yybversion1";
  public static final String  gameId="82";
  public static final String  etype = "&etype=android_ysdk";
  public static final String urlHttp = "https://www.gamehub.example/miniapps/index.html?";
  public static final String ginger = "one";

  public static final boolean  LogDebug=false;
  public static final boolean YSDKDebug = false;
}
