/*
 * Base class for the splash screen. It draws a black root, optionally covers it with a loading
 * image, obtains the phone-state permission on API 23 and above, and then loads a local asset page
 * in a WebView. The page reports WebGL support through a bridge named "JS"; that report sets the
 * manager's supportsWebGL flag and calls goToMainActivity, which subclasses implement. The call is
 * delayed 2000 ms when a loading image is showing. Pause, resume and new-intent events go to the
 * manager's splash hooks.
 */
package com.xy.sdk.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.xy.sdk.log.LogUtil;
import com.xy.sdk.common.util.ResourceUtil;
import com.xy.sdk.common.bean.XYConfig;
import com.xy.sdk.common.VeltaRelManager;

/**
 * 启动基类
 */
public abstract class BaseSplashActivity extends Activity {
    protected FrameLayout rootLayout;
    protected WebView webView;
    protected ImageView loadingImage;
    /**
     * True only when a loading drawable was found. It decides whether leaving the splash waits
     * 2000 ms.
     */
    private boolean loadingImageShown = false;

    public abstract void goToMainActivity();

    /**
     * finish comes after startActivity, and overridePendingTransition comes after finish, so the
     * fade applies to this switch.
     */
    protected void goToActivity(Class<?> cls) {
        LogUtil.d("goToActivity");
        startActivity(new Intent(this, cls));
        finish();
        overridePendingTransition(ResourceUtil.getId(this, "anim", "xyyou_fade_in"),
                ResourceUtil.getId(this, "anim", "xyyou_fade_out"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sticky immersive mode hides the navigation bar, and the bar hides again after the user
        // swipes it into view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        setContentView(rootLayout);

        // When the manager says this splash is not needed, the activity closes before any image or
        // WebView is created.
        if (VeltaRelManager.getInstance().shouldFinishSplash(this)) {
            LogUtil.d("BaseSplashActivity   finish");
            finish();
            return;
        }

        // An id of 0 or less counts as "not found", so "loginbg" is the fallback. If neither
        // drawable exists, no image is shown and no delay is applied later.
        int loadingResId = ResourceUtil.getId(this, "drawable", "loading");
        if (loadingResId <= 0) {
            loadingResId = ResourceUtil.getId(this, "drawable", "loginbg");
        }
        if (loadingResId > 0) {
            loadingImage = new ImageView(this);
            loadingImage.setImageResource(loadingResId);
            loadingImage.setScaleType(ImageView.ScaleType.FIT_XY);
            rootLayout.addView(loadingImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            loadingImageShown = true;
        }

        // Below API 23, permissions are granted at install, so the page loads at once. On API 23
        // and above, a denied state triggers a request whose answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkReadPhone = checkSelfPermission("android.permission.READ_PHONE_STATE");
            if (checkReadPhone == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, READ_PHONE_STATE_REQUESTCODE);
            } else if (checkReadPhone == PackageManager.PERMISSION_GRANTED) {
                initWebView();
            }
        } else {
            initWebView();
        }
    }

    private void initWebView() {
        webView = new WebView(this);
        // The page reaches hasWebgl through the JavaScript name "JS".
        webView.addJavascriptInterface(new WebglBridge(), "JS");
        // Index 0 places the WebView beneath the loading image, which keeps covering it until the
        // activity is left.
        rootLayout.addView(webView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(100);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);                                         //缩放至屏幕的大小
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);                                     //支持自动加载图片
        settings.setDomStorageEnabled(true);
        //开启数据库
        settings.setDatabaseEnabled(true);
        //开启应用缓存
        settings.setAppCacheEnabled(true);

        settings.setAllowFileAccess(true);// 可以读取文件
        // 8 * 1024 * 1024 = 8388608 bytes.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);  // 设置缓存大小
        settings.setJavaScriptEnabled(true);//使JavaScript有效使用
        settings.setAllowFileAccess(true); //设置可以访问文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setAppCachePath(this.getFilesDir().getAbsolutePath());


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDPI = dm.densityDpi;
        // Only 120, 160 and 240 dpi choose a zoom; any other density keeps the WebView default.
        if (densityDPI == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDPI == 160) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDPI == 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }


        /** 设置是否开启DOM存储功能 */
        settings.setDomStorageEnabled(true);
        /** 设置是否开启数据库存储API权限 */
        settings.setDatabaseEnabled(true);
        /*  获取本地缓存(是否 开启本地缓存文件功能 */
        settings.setAppCacheEnabled(true);
        /** 设置缓存路径  */
        settings.setAppCachePath(this.getCacheDir().getAbsolutePath());

        //多窗口
        settings.setSupportMultipleWindows(false);
        //Js 可以弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.loadUrl("file:///android_asset/web/checkWebgl.html");
    }

    class WebglBridge {
        @JavascriptInterface
        public void hasWebgl(String isWebGL) {
            LogUtil.d("isWebGL = " + isWebGL);
            if (isWebGL.equals("1")) {
                VeltaRelManager.getInstance().supportsWebGL = true;
            }

            if (loadingImageShown) {
                // The delay keeps the loading image on screen for 2 seconds before switching.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToMainActivity();
                    }
                }, 2000);
            } else {
                goToMainActivity();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        VeltaRelManager.getInstance().onSplashNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VeltaRelManager.getInstance().onSplashPause(this);
    }

    /**
     * 0x1001 is 4097. onRequestPermissionsResult matches results against this code.
     */
    private static final int READ_PHONE_STATE_REQUESTCODE = 0x1001;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as for a cancelled request, counts as not granted.
        boolean granted = requestCode == READ_PHONE_STATE_REQUESTCODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // When isGDT is false the page loads whatever the answer, including for other request
        // codes. Only a refusal while isGDT is true takes the exit path.
        if (granted || !XYConfig.isGDT) {
            initWebView();
        } else {

            Toast.makeText(BaseSplashActivity.this, "缺少必要的\"电话\"权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After a 2000 ms pause for the toast, the app's system settings page opens.
                    // The process then ends, so the user must relaunch after granting the
                    // permission.
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(i);

                    finish();
                    System.exit(0);
                }
            }, 2000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        VeltaRelManager.getInstance().onSplashResume(this);
    }
}
