/*
 * Answers questions about installed apps through the PackageManager and builds a device id from
 * build fields. A missing package never throws out of these methods: the version code falls back
 * to 0, the presence checks give false or "0", and a launch with no launcher entry does nothing.
 */
package com.veltarel.commonlibrary.Util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

public class AppInfoUtil {

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean hasPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void doStartApplicationWithPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // A context that is not an Activity can only start an activity in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * "1": the package is installed, "0": it is not.
     */
    public static String checkPackName(Context context, String packageName) {
        return hasPackage(context, packageName) ? "1" : "0";
    }

    /**
     * A stable id built from the build fields, for when the device id may not be read.
     */
    public static String getUniquePsuedoID() {
        String board = "35" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        // The two hash codes become the UUID's high and low halves, so the same build fields
        // always give the same id.
        return new UUID(board.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }
}
