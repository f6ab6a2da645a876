/*
 * Holds process-wide mutable settings in public static fields. Defaults are empty strings, zero or
 * false, except where a value is given. Any code can read or write these fields, and nothing
 * synchronises access. BaseSplashActivity reads isGDT to decide whether a refused phone-state
 * permission still lets startup continue.
 */
package com.xy.sdk.common.bean;

public class XYConfig {
    /**
     * Starts true for every new process, because static fields reset when the process starts.
     */
    public static boolean isFirst = true;//是否第一次启动
    public static String appId = "";
    public static String aid = "";
    public static int scale;//资源大小
    public static String gameId = "";
    public static String etype = "";
    public static String ginger = "";
    public static String extraUa = "";
    public static String productName = "";
    public static boolean isLoadAssets;
    public static boolean isLandscape;
    public static boolean isSimulator;
    public static boolean mustWebGL;
    public static boolean isPCLogin;
    public static boolean isPirate;
    /**
     * Defaults to true, the same value MainActivity passes under the isShowXYPlatform key.
     */
    public static boolean isShowXYPlatform = true;
    public static int sdkVersion;
    public static String imei = "";
    public static String mfr = "";
    public static String model = "";
    public static String release = "";
    public static int appVersion;
    public static String packageName = "";
    public static String sdkVersionName = "";
    public static String appVersionName = "";
    public static String playGameUrl = "http://www.h5portal.example/h5/game/play";
    public static String CHANNEL_KEY = "xyychannel";//渠道标识key值

    public static String netType = ""; //联网类型
    public static String carrier = "";//运营商

    public static String res = "";

    public static String pushPid = "";
    public static String payUrl = "";//支付地址
    public static String payType = "";//支付类型
    public static String bdVid = "";
    /**
     * These two hold key names rather than values.
     */
    public static String STRING_AID = "AID";
    public static String STRING_APPKEY = "XOPENSDK_APPKEY";


    public static boolean isPermission = false;//是否需要权限申请跳转
    /**
     * When false, the splash screen loads its WebView even after a refused phone-state permission.
     * When true, a refusal ends the app instead.
     */
    public static boolean isGDT = false;//通过广点通渠道进入
    public static boolean isPush = false;//通过推送渠道进入
    public static boolean isTipNoti = false;//通知提醒


    public static String vipXLeft = "";
    public static String vipXRight = "";
    public static String vipLeft = "";
    public static String vipRight = "";

    public static String desginId = "";

    //文件选择
    public static int FILE_CHOOSER_REQUEST_CODE = 122;
}
