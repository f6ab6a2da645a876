package com.veltarel.commonlibrary.Util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Only the latest exit hint is kept, so cancel reaches the one on screen.
     */
    private static Toast exitToast;

    public static void Long(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 退出提示: a new hint replaces the one still showing instead of queueing behind it.
     */
    public static void LongExit(Context context, String msg) {
        if (exitToast != null) {
            exitToast.cancel();
        }
        exitToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        exitToast.show();
    }
}
