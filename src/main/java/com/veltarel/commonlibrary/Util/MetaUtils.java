package com.veltarel.commonlibrary.Util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.veltarel.commonlibrary.Config.VELTARELConfig;

/**
 * Manifest meta-data and network facts.
 */
public class MetaUtils {

    /**
     * The APPKEY meta-data from the manifest, or "" when it is absent.
     */
    public static String getAPPKEY(Context context) {
        return getMetaData(context, VELTARELConfig.APPKEY);
    }

    public static String getAID(Context context) {
        return getMetaData(context, VELTARELConfig.AID);
    }

    /**
     * Meta-data that looks like a number is stored as one, so it is read as an object.
     */
    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data at all.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * "WIFI", the mobile network's subtype name (such as "LTE"), or "" when offline.
     */
    public static String GetNetworkType(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, both give "".
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getSubtypeName();
    }

    /**
     * The SIM operator's MCC+MNC code, such as "46000".
     */
    public static String getOperatorType(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperator();
    }

    /**
     * The bd_vid of the address that opened the app, kept in StringUtils.bdVid.
     */
    public static String getBDVID(Activity activity) {
        // An activity started without an address gives "" here.
        Uri data = activity.getIntent() == null ? null : activity.getIntent().getData();
        // Opaque addresses such as "mailto:x" have no query part, and Uri.getQueryParameter throws
        // on them.
        String vid = data == null || data.isOpaque() ? null : data.getQueryParameter("bd_vid");
        // A missing bd_vid is stored as "" so that getUrl never writes "null" into the address.
        StringUtils.bdVid = vid == null ? "" : vid;
        return StringUtils.bdVid;
    }
}
