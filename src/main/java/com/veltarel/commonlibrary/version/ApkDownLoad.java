/*
 * Downloads an APK through the system DownloadManager and starts installing it once the download
 * finishes. The constructor takes the file name from the URL, saves it under APK_DOWNLOAD_NAME and
 * registers CompleteReceiver for download-complete broadcasts. execute then removes any download
 * whose id is still stored under APK_DOWNLOAD_ID, empties the target folder, enqueues the new
 * request and stores its id. The receiver acts only on the broadcast that matches that stored id.
 * The two preference keys are the state shared by these steps, and the constructor must run before
 * execute for the completion to be caught.
 */
package com.veltarel.commonlibrary.version;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.veltarel.commonlibrary.Util.SharedPreferencesUtils;
import com.veltarel.commonlibrary.Util.StringUtils;
import com.veltarel.commonlibrary.Util.Utils;

import java.io.File;

public class ApkDownLoad{

    private DownloadManager mDownloadManager;
    private CompleteReceiver mCompleteReceiver;
    private Context mContext;
    private String mUrl;
    private String mNotificationTitle;
    private String mNotificationDescription;
    public static final String DOWNLOAD_FOLDER_NAME = "apkDownloads";
    /**
     * The constructor always overwrites this default with the last segment of the URL.
     */
    public String downloadFileName = "update.apk";
    private String mFileMd5;
    /**
     * Preference key for the id of the current DownloadManager job; execute writes it and the
     * receiver removes it after a successful download.
     */
    public final static String APK_DOWNLOAD_ID = "apkDownloadId";
    /**
     * Preference key for the APK file name; the receiver reads it and resets it to "" after
     * starting installation.
     */
    public final static String APK_DOWNLOAD_NAME = "apkDownloadName";

    public ApkDownLoad(Context context, String url, String notificationTitle, String notificationDescription, String fileMd5) {
        mContext = context;
        mUrl = url;
        mNotificationTitle = notificationTitle;
        mNotificationDescription = notificationDescription;
        mFileMd5 = fileMd5;
        // Keeps everything after the last '/': "a/files/game.apk" gives "game.apk". A URL with no
        // '/' is used whole, because lastIndexOf returns -1 and -1 + 1 is 0. A query string stays
        // part of the name.
        downloadFileName = url.substring(url.lastIndexOf("/")+1);
        SharedPreferencesUtils.setParam(context,APK_DOWNLOAD_NAME,downloadFileName);
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        mCompleteReceiver = new CompleteReceiver();
        // Registered once per instance; the receiver unregisters itself after its download
        // succeeds or when it finds no stored id.
        context.registerReceiver(mCompleteReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void execute() {
        long lastDownloadId = PreferencesUtils.getLong(mContext, APK_DOWNLOAD_ID);
        // -1 means no earlier download is on record. Otherwise that job is removed from
        // DownloadManager, which also deletes its file, before the new one starts.
        if (lastDownloadId != -1L) {
            mDownloadManager.remove(lastDownloadId);
            PreferencesUtils.removeSharedPreferenceByKey(mContext, APK_DOWNLOAD_ID);
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUrl));
        request.setTitle(mNotificationTitle);
        request.setDescription(mNotificationDescription);
        // Mobile and Wi-Fi are both allowed, and the notification stays visible while downloading
        // and after completion.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(false);
        // 设置下载的路径
        File folder = getDownloadFolder();
        // Emptying and recreating the folder means no earlier APK remains beside the new one.
        if (folder.exists() && folder.isDirectory()) {
            // 存在则删除
            deleteDirWihtFile(folder);
        }
        folder.mkdirs();

        // Saves to apkDownloads/<downloadFileName> under the public Downloads directory, the same
        // folder getDownloadFolder returns, which the pre-N install branch relies on.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DOWNLOAD_FOLDER_NAME + File.separator + downloadFileName);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // getFileExtensionFromUrl takes the extension from the URL and getMimeTypeFromExtension
        // maps it to a type; an unknown extension gives null, which is passed on as is.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
                .getFileExtensionFromUrl(mUrl));
        request.setMimeType(mimeString);
        long downloadId = mDownloadManager.enqueue(request);
        // The id is stored so the receiver can tell this job's broadcast from others and the next
        // execute can remove the job.
        PreferencesUtils.putLong(mContext, APK_DOWNLOAD_ID, downloadId);

    }

    /**
     * Receives every download-complete broadcast registered for and ignores any whose id differs
     * from the stored one.
     */
    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 0 is the fallback when the intent carries no download id.
            long completeDownloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            long lastDownloadId = PreferencesUtils.getLong(mContext, APK_DOWNLOAD_ID);
            // With no stored id nothing is pending, so the receiver unregisters itself.
            if (lastDownloadId == -1L) {
                mContext.unregisterReceiver(mCompleteReceiver);
            }
            if (completeDownloadId == lastDownloadId) {
                // Only STATUS_SUCCESSFUL goes on; any other status leaves the stored id and the
                // registration in place.
                int status = Utils.getInstance().queryDownloadStatus(mDownloadManager, lastDownloadId);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    PreferencesUtils.removeSharedPreferenceByKey(mContext, APK_DOWNLOAD_ID);
                    mContext.unregisterReceiver(mCompleteReceiver);
                    // The name is read from preferences, not the field, so it is the name saved by
                    // the most recent constructor call.
                    String apkFileName = (String) SharedPreferencesUtils.getParam(context,APK_DOWNLOAD_NAME,"");
                    if(!StringUtils.isEmpty(apkFileName)) {
                        // From Android N on, installForN receives the bare file name; older
                        // versions get the absolute path inside getDownloadFolder.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Utils.getInstance().installForN(mContext, apkFileName);
                        } else {
                            String apkFilePath = new File(getDownloadFolder(), apkFileName).getAbsolutePath();
                            Utils.getInstance().install(mContext, apkFilePath);
                        }
                        SharedPreferencesUtils.setParam(context, APK_DOWNLOAD_NAME, "");
                    }

                }
            }
        }
    }

    /**
     * 下载目录: Android 10+ takes public downloads only under a standard directory.
     */
    public static File getDownloadFolder() {
        // Built on each call; the folder may not exist until execute creates it.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), DOWNLOAD_FOLDER_NAME);
    }

    /**
     * Deletes depth-first: files first, then each subdirectory by recursion, then dir itself,
     * because File.delete removes only empty directories. It returns at once for null, missing or
     * non-directory input. delete results are ignored, so a file that cannot be removed leaves its
     * folder in place.
     */
    public void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }
}
