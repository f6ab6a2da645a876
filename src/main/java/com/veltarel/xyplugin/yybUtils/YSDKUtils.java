package com.veltarel.xyplugin.yybUtils;

public class YSDKUtils {
    /**
     * Off by default, so payments report "release" until setIsDebug(true) is called.
     */
    private static boolean isDebug = false;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * The YSDK environment reported to the platform with a payment.
     */
    public static String getEnv() {
        return isDebug ? "test" : "release";
    }
}
