/*
 * Routes the page's file-upload requests to an image chooser. Every chooser callback from the
 * browser engine stores its ValueCallback in a public static field and opens the chooser on the
 * held activity. It leaves the callback for whoever reads those fields to complete.
 */
package com.veltarel.commonlibrary.WebView;

import android.app.Activity;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.veltarel.commonlibrary.Util.Utils;

public class WebChrome {
    private Activity activity;
    /**
     * Static so the callback outlives this object; a new request overwrites any earlier one that
     * was never completed.
     */
    public static ValueCallback<Uri> mUploadMessage;
    public static ValueCallback<Uri[]> mUploadCallbackAboveL;

    public WebChrome(Activity activity) {
        this.activity = activity;
    }

    WebChromeClient webChromeClient = new WebChromeClient() {
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;

            Utils.getInstance().openImageChooserActivity(activity);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            mUploadMessage = uploadMsg;

            Utils.getInstance().openImageChooserActivity(activity);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;

            Utils.getInstance().openImageChooserActivity(activity);
        }

        // For Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            // Returning true tells the engine the app has taken the request and will invoke
            // uploadMsg itself; the filters in fileChooserParams are ignored.
            mUploadCallbackAboveL = uploadMsg;

            Utils.getInstance().openImageChooserActivity(activity);

            return true;
        }
    };

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }
}
