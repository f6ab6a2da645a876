/*
 * Writes debug messages under one tag, and only while isLogDebug is true.
 */
package com.veltarel.commonlibrary.Util;

import android.util.Log;

public class LogUtill {
    public static boolean isLogDebug = false;

    public static void d(String msg) {
        if (isLogDebug) {
            Log.d("VELTAREL", msg);
        }
    }
}
