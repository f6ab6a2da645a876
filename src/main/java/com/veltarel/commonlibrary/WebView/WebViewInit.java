/*
 * Builds and configures a browser-engine WebView. initWebView creates it on the given activity,
 * sets a tagged user agent and the caching, storage and file-access rules, attaches the
 * JSInterface bridge and the supplied chrome client, and then starts loading StringUtils.url.
 * webViewClient later reads the stored activity and context while it intercepts navigations. It
 * sends package downloads through a storage-permission prompt to ApkDownLoad, opens payment-app
 * schemes in an external app, and posts DIALOG_CLOSE_MSG to XYHandler when each page finishes.
 */
package com.veltarel.commonlibrary.WebView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.veltarel.commonlibrary.Config.VELTARELConfig;
import com.veltarel.commonlibrary.R;
import com.veltarel.commonlibrary.Util.AppInfoUtil;
import com.veltarel.commonlibrary.Util.StringUtils;
import com.veltarel.commonlibrary.Util.ToastUtil;
import com.veltarel.commonlibrary.Util.Utils;
import com.veltarel.commonlibrary.version.ApkDownLoad;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

/***
 * WebView的配置
 */
public class WebViewInit {
    /**
     * Created on the first getInstance call; each initWebView call replaces the WebView, activity
     * and context, and the client callbacks use whichever values are current.
     */
    private static WebViewInit webViewInit;
    private WebView mWebView;
    private Context context;
    private Activity activity;


    private WebViewInit() {

    }

    public static WebViewInit getInstance() {
        if (webViewInit == null)
            webViewInit = new WebViewInit();
        return webViewInit;
    }

    // 支持的配置
    @SuppressLint("SetJavaScriptEnabled")
    public WebView initWebView(Activity activity, Context context, WebChromeClient webChromeClient, String extraUa) {
        // Stored for webViewClient, whose download and intent handling runs after this method has
        // returned.
        this.context = context;
        this.activity = activity;
        //-------设置控件高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView = new WebView(activity);
        mWebView.setLayoutParams(params);
        WebSettings mWebSettings = mWebView.getSettings();
        //设置user-agent并设置版本号和appid
        String oldUa = mWebSettings.getUserAgentString();
        // Appends the version code, app id and extraUa with no separator before extraUa; e.g. base
        // agent "Base", version code 12, appid "a" and extraUa ";ch=b" give
        // "Base;version12;xy_appid=a;ch=b".
        String customUa = oldUa + ";version" + AppInfoUtil.getAppVersionCode(activity) + ";xy_appid=" + StringUtils.appid
                + extraUa;
        mWebSettings.setUserAgentString(customUa);
        // 文字大小百分比
        mWebSettings.setTextZoom(100);
        // 支持缩放
        mWebSettings.setSupportZoom(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        // Online, pages follow normal HTTP caching; offline, LOAD_CACHE_ELSE_NETWORK serves any
        // cached copy even if stale, so previously visited pages can still open.
        if (Utils.getInstance().isNetworkAvailable(activity))
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        /**设置本地缓存*/
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes allowed for the application cache.
        mWebSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        mWebSettings.setJavaScriptEnabled(true);//允许运行js代码
        mWebSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebSettings.setMediaPlaybackRequiresUserGesture(false); // 设置为false可自动播放音频、多媒体
        }
        // Page scripts reach the bridge as window.JS, e.g. JS.getData(key); it is added before
        // loadUrl below, so the first page already sees it.
        mWebView.addJavascriptInterface(new JSInterface(context), "JS");
        String cacheDirPath = activity.getFilesDir().getAbsolutePath();
        // saveData below sets the app cache path again to the cache directory, and that later
        // value is the one left in effect.
        mWebSettings.setAppCachePath(cacheDirPath);
        // 设置不同分辨率支持
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取当前手机上的默认配置
        int mDensity = dm.densityDpi;
        // Only these three exact densityDpi values get a default zoom, CLOSE, MEDIUM or FAR; any
        // other density keeps the engine's default.
        if (mDensity == 120) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 160) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 240) {
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        // Runs after the settings above, so its storage flags repeat ones already set and only its
        // cache path changes anything.
        saveData(mWebSettings, activity);
        newWin(mWebSettings);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        // Loading starts after both clients are attached so the first navigation and page-finished
        // events reach them; the returned view is not yet in any layout.
        mWebView.loadUrl(StringUtils.url);
        return mWebView;
    }

    /**
     * 保存数据的方法.
     *
     * @param mWebSettings 要配置的WebSettings
     */
    public void saveData(WebSettings mWebSettings, Activity activity) {
        //允许使用 DOM storage API，Web Storage
        //通过 DOM Storage 来存储一些简单数据。比如在 Android 中，如果要调用 JS 代码来操作 Web Storage，就需要手动激活 Web Storage功能。
        mWebSettings.setDomStorageEnabled(true);
        //允许数据通过 SQL 数据库存储
        mWebSettings.setDatabaseEnabled(true);
        //允许 Application 缓存
        mWebSettings.setAppCacheEnabled(true);
        //设置缓存路径
        String appCachePath = activity.getCacheDir().getAbsolutePath();
        // Uses getCacheDir, which the system may purge, in place of the files-directory path set
        // in initWebView.
        mWebSettings.setAppCachePath(appCachePath);
    }

    /**
     * 开启或者关闭弹窗.
     *
     * @param mWebSettings the m web settings
     */
    public void newWin(WebSettings mWebSettings) {
        //不支持屏幕弹窗
        mWebSettings.setSupportMultipleWindows(false);
        //Javascript可以打开窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Shared by every WebView this singleton creates; it reads the activity, context and mWebView
     * fields at callback time.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so such a page never loads and the user
            // gets no prompt.
            handler.cancel();// 证书校验失败时取消访问
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Plain substring tests, so ".apk" or ".ipa" anywhere in the URL, even in a query
            // string, takes this branch.
            if (url.contains(".apk") || url.contains(".ipa")) {
                // start() only launches the permission request; the method returns true right
                // away, and the download begins later in onGranted or a toast explains the denial.
                AndPermission.with(activity).runtime().permission(Permission.Group.STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // 下载apk
                                ToastUtil.Long(context, "正在下载，请稍等。。。");
                                ApkDownLoad apkDownLoad =
                                        new ApkDownLoad(context, url, context.getResources().getString(R.string.download_title), "", "");
                                apkDownLoad.execute();
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtil.Long(activity, "请打开存储权限才可下载！");
                    }
                }).start();
                // On one specific device model the WebView is also sent to a fixed portal page
                // once the download has been requested.
                if (Build.MODEL.equals("MI 8"))
                    mWebView.loadUrl("https://www.gameportal.example/h5platform/index.html");
                // True keeps the WebView from navigating to the package URL itself.
                return true;
            } else if (url.contains("alipays://platformapi") || url.contains("weixin://wap/pay")) {
                // Payment-app schemes go through ACTION_VIEW to whatever app handles them; if none
                // is installed a toast asks the user to check for the client, and true is still
                // returned so the WebView never loads the scheme.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    ToastUtil.Long(context, "请检查是否安装客户端！");
                    return true;
                }
            }

            // False lets the WebView load every other URL itself.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Sent with no payload each time a page finishes; the listener set on XYHandler
            // decides what closing means.
            Message msg = new Message();
            msg.what = VELTARELConfig.DIALOG_CLOSE_MSG;
            XYHandler.getInstance().sendMessage(msg);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest rqt) {
            // Repeats the String overload's logic on the request's URL, so a change to one branch
            // must be made in both.
            String url = rqt.getUrl().toString();
            if (url.contains(".apk") || url.contains(".ipa")) {
                AndPermission.with(activity).runtime().permission(Permission.Group.STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // 下载apk
                                ToastUtil.Long(context, "正在下载，请稍等。。。");
                                ApkDownLoad apkDownLoad =
                                        new ApkDownLoad(context, url, context.getResources().getString(R.string.download_title), "", "");
                                apkDownLoad.execute();
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtil.Long(activity, "请打开存储权限才可下载！");
                    }
                }).start();
                if (Build.MODEL.equals("MI 8"))
                    mWebView.loadUrl("https://www.gameportal.example/h5platform/index.html");
                return true;
            } else if (url.contains("alipays://platformapi") || url.contains("weixin://wap/pay")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    ToastUtil.Long(context, "请检查是否安装客户端！");
                    return true;
                }
            }
            // Otherwise let the WebView load it
            return false;
        }
    };
}
