/*
 * Gathers helpers: a private "web_data" preferences file that keeps string values for the page, a
 * network check, an image chooser, a DownloadManager status query and apk install intents. The
 * static storage methods need only a Context, while the other helpers are reached through the
 * lazily created shared instance. Both install paths end in the same ACTION_VIEW intent and differ
 * only in how the apk's uri is built.
 */
package com.veltarel.commonlibrary.Util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.veltarel.commonlibrary.Config.VELTARELConfig;
import com.veltarel.commonlibrary.version.ApkDownLoad;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;

public class Utils {
    private static final String WEB_DATA = "web_data";
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static Utils utils;

    public static Utils getInstance() {
        if (utils == null)
            utils = new Utils();
        return utils;
    }

    // 网页的本地存储
    private static SharedPreferences webData(Context context) {
        return context.getSharedPreferences(WEB_DATA, Context.MODE_PRIVATE);
    }

    public static void setData(Context context, String key, String data) {
        webData(context).edit().putString(key, data).apply();
    }

    public static String getData(Context context, String key) {
        // An absent key reads as an empty string, never null, so a removed or cleared key also
        // gives "".
        return webData(context).getString(key, "");
    }

    public static void removeData(Context context, String key) {
        webData(context).edit().remove(key).apply();
    }

    public static void clearData(Context context) {
        webData(context).edit().clear().apply();
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 打开文件选择; the result comes back to the activity's onActivityResult.
     */
    public void openImageChooserActivity(Activity activity) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // XYFunction.doActivityResult matches this request code to hand the chosen image, or null
        // on cancel, to the page's upload callback.
        activity.startActivityForResult(Intent.createChooser(i, "Image Chooser"),
                VELTARELConfig.FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * The DownloadManager status of a download, or -1 when it is unknown.
     */
    public int queryDownloadStatus(DownloadManager downloadManager, long downloadId) {
        Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            if (c != null && c.moveToFirst()) {
                return c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
            // No cursor, or no row for this id, gives -1.
            return -1;
        } finally {
            // Closed on both the found and the not-found path, since finally runs after the return
            // value has been taken.
            if (c != null) {
                c.close();
            }
        }
    }

    public void install(Context context, String apkFilePath) {
        startInstall(context, Uri.fromFile(new File(apkFilePath)));
    }

    /**
     * Android 7+: the downloaded apk is handed over through AndPermission's file provider.
     */
    public void installForN(Context context, String apkFileName) {
        // Only the file name is passed; the file is looked for in ApkDownLoad's download folder.
        File apk = new File(ApkDownLoad.getDownloadFolder(), apkFileName);
        startInstall(context, AndPermission.getFileUri(context, apk));
    }

    private void startInstall(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open a content uri it could not read otherwise.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, APK_TYPE);
        context.startActivity(intent);
    }
}
