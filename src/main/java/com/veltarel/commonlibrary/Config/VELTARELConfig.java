/*
 * Holds shared constants in one place: string keys and names, integer message and request codes,
 * and action strings. Every field is static final, so the compiler copies the int and String
 * values into each class that reads them, and changing one means rebuilding those classes too.
 */
package com.veltarel.commonlibrary.Config;

/**
 * 配置类
 */

public class VELTARELConfig {

    public static final String APPKEY = "XOPENSDK_APPKEY";
    public static final String AID = "AID";
    /**
     * The int codes from here down to MSG_REPORT_INFO all differ from one another, so they can sit
     * side by side in one switch without clashing.
     */
    public static final int DIALOG_CLOSE_MSG = 0x001;
    public static final int WEBVIEW_CLOSE = 0x002;
    public static final int WEBVIEW_COOKIES_CLEAR = 0x003;
    public static final int WECHAT_SHARE = 0x0011;
    public static final int WECHAT_LOGIN = 0x0012;
    public static final int WECHAT_GET_SHARE_IMG = 0x0013;
    public static final int TOUTIAO_MSG = 0x0015;
    public static final int WECHAT_SUBSCRIBE_MSG = 0x0014;

    public static final int NATIVEPAY_MSG = 0x0016;
    public static final int DOWNLOAD_MSG = 0x0017;
    public static final String RSA_PRIVATE  = "";
    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";
    public static final String ALI_APPID = "YOUR_ALIPAY_APP_ID";
    public static final String CHANNEL_KEY = "xyychannel";
    public static final String AES_KEY = "YOUR_AES_KEY";
    public static final int THUMB_SIZE = 100;
    public static final String DOWNLOAD_FOLDER_NAME = "apkDownloads";
    public static final String ACTION_HEEPAY = "heepaywechatappxyy";
    public static final String ACTION_SWIFTPAY = "swiftpassappxyy";
    public static final String ACTION_ALIPAY = "alipaymobilesdkxyy";
    /**
     * 文件选择请求码
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 0;

    /**
     * These codes start again at 0x20, above the earlier codes that stop at 0x17.
     */
    public static final int MSG_START_PAY = 0x0020;

    public static final int MSG_QQ_LOGIN = 0x0021;
    public static final int MSG_LOAD = 0x0023;
    public static final int MSG_REPORT_INFO = 0x0024;
}
