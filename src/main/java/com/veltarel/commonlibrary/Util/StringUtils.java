/*
 * Holds the game and device parameters as shared static strings and joins them into the game
 * address. Every field starts as an empty string, so an unset value adds an empty parameter rather
 * than the text null.
 */
package com.veltarel.commonlibrary.Util;

import android.content.Context;
import android.net.Uri;

/**
 * 共享的游戏与设备参数
 */
public class StringUtils {
    public static String gameid = "";
    public static String etype = "";
    public static String urlHttp = "";
    public static String ginger = "";
    public static String url = "";
    public static String appid = "";
    public static String aid = "";
    public static String imei = "";
    public static String mac = "";
    public static String model = "";
    public static String mfr = "";
    public static String release = "";
    public static String res = "";
    public static String nettype = "";
    public static String carrier = "";
    public static String bdVid = "";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 游戏地址: urlHttp ends with "?" and etype starts with "&etype=".
     */
    public static String getUrl(Context context) {
        // gameid, ginger, appid, aid and the etype prefix are joined as they are, while the device
        // values pass through Uri.encode; with urlHttp ending in "html?", gameid "82" and etype
        // "&etype=android_ysdk", the address goes on "html?gameid=82&etype=android_ysdk&ginger=".
        return urlHttp + "gameid=" + gameid + etype + "&ginger=" + ginger
                + "&appid=" + appid + "&aid=" + aid + "&imei=" + Uri.encode(imei)
                + "&mac=" + Uri.encode(mac) + "&model=" + Uri.encode(model) + "&mfr=" + Uri.encode(mfr)
                + "&release=" + Uri.encode(release) + "&res=" + Uri.encode(res)
                + "&nettype=" + Uri.encode(nettype) + "&carrier=" + Uri.encode(carrier)
                + "&bd_vid=" + Uri.encode(bdVid);
    }
}
