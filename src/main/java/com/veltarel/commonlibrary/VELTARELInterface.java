/*
 * Base class for the SDK: every lifecycle and platform hook is an empty default for a plugin
 * subclass to override, and a few behaviours are shared. onKeyDown turns back presses into a
 * double-press exit using a two-slot timestamp array kept per instance. doWbCokiClear wipes web
 * view cookies. dataInit, run from doInit, fills the static fields of StringUtils with OS release,
 * app keys, device model and maker, screen size, network type, carrier and MAC address.
 */
package com.veltarel.commonlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.veltarel.commonlibrary.Util.LogUtill;
import com.veltarel.commonlibrary.Util.MetaUtils;
import com.veltarel.commonlibrary.Util.StringUtils;
import com.veltarel.commonlibrary.Util.ToastUtil;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * SDK接口
 */

public abstract class VELTARELInterface {

    /**
     * Slot 1 holds the time of the latest back press and slot 0 the time of the last press that
     * did not exit, both in uptime milliseconds; both start at zero.
     */
    private long[] mHits = new long[2];

    /**
     * A subclass that overrides doInit must call super or run dataInit itself, or the StringUtils
     * fields stay unset.
     */
    public void doInit(Activity activity, Bundle extras_info, Context context) {
        dataInit(activity,context);
    }

    public void doLogin(Activity activity) {

    }

    public void doLoginOut(Activity activity) {

    }

    public void doPayment(Activity activity, String extras_info) {

    }

    public void doReportRoleInfo(Activity activity, String extras_info) {

    }

    public void doGetUserInfo(Activity activity) {

    }

    public void doExit(Activity activity) {

    }

    public void doSwitchAccount(Activity activity) {

    }

    public void doPause(Activity activity) {

    }

    public void doResume(Activity activity, WebView webView) {

    }

    public void doStop(Activity activity) {

    }

    public void doDestory(Activity activity, WebView webView) {

    }

    public void doRestart(Activity activity) {

    }

    public void doNewIntent(Intent intent) {

    }

    public void doStart(Activity activity) {

    }

    public void doActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {

    }

    public void doCreate(Activity activity) {

    }

    public void doConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Only the back key is consumed and returns true; every other key returns false so the caller
     * can pass it on.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event, WebView mWebView, Activity activity, Context context) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            mHits[1] = SystemClock.uptimeMillis();
            LogUtill.d(mHits[1] + "---" + mHits[0]);

            // A press 1000 ms or more after the last recorded one counts as a first press. At 5000
            // after 3000 the gap is 2000, so 5000 is recorded and the hint or goBack runs; a
            // second press at 5600 gives a gap of 600 and exits.
            if ((mHits[1] - mHits[0] >= 1000)) {
                // The press is recorded before the branch, so even a press on a page that cannot
                // go back opens the exit window.
                mHits[0] = mHits[1];
                // On the three listed platform pages a hint is shown instead of navigating back.
                // The null check is repeated in each clause so getUrl is never called on a null
                // view; a view with no page yet has a null URL, read as "null".
                if (mWebView != null && String.valueOf(mWebView.getUrl()).contains("www.xy.com/h5platform/index.html") ||
                        mWebView != null && String.valueOf(mWebView.getUrl()).contains("www.xy.com/h5platform/adlogin.html") || mWebView != null && String.valueOf(mWebView.getUrl()).contains("www.xy.com/miniapps/index.html")) {
                    ToastUtil.LongExit(context, "  再按一次退出游戏  ");
                } else if (mWebView != null && mWebView.canGoBack()) {
                    // 不使用缓存
                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    mWebView.goBack();
                }
            } else {
                // The second press ends the activity and then the whole process through
                // System.exit, so the return below is not reached.
                activity.onBackPressed();
                activity.finish();
                System.exit(0);
            }
            return true;
        }
        return false;
    }

    public void downLoadMsg(WebView webView,String data) {

    }

    public void doNativePay(String data) {

    }

    public void doTouTiaoMsg(String data) {

    }

    public void doWxSubscribe() {

    }

    public void doWxGetShareImg(String data) {

    }

    public void doWxShare(String data) {

    }

    public void doWxLogin() {

    }

    public void doWbClose(WebView webView) {

    }

    /**
     * Creates the cookie sync manager from the view's context, then removes every stored cookie,
     * not only those of the loaded page.
     */
    public void doWbCokiClear(WebView mWebView){
        CookieSyncManager.createInstance(mWebView.getContext());
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Any exception is caught and logged once at the end. A failure part way, such as a null
     * network info, leaves the later StringUtils fields unset while the earlier ones keep their
     * new values.
     */
    public void dataInit(Activity activity, Context context){
        LogUtill.d("dataInit");
        try{
            StringUtils.release = Build.VERSION.RELEASE;
            StringUtils.appid = MetaUtils.getAPPKEY(context);
            LogUtill.d("appid"+ StringUtils.appid);
            StringUtils.aid = MetaUtils.getAID(context);
            LogUtill.d("aid"+ StringUtils.aid);
            StringUtils.model = Build.MODEL;
            StringUtils.mfr = Build.MANUFACTURER;
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // Stored as width*height in pixels, for example 1080*1920.
            StringUtils.res = screenWidth + "*" + screenHeight;
            StringUtils.nettype = MetaUtils.GetNetworkType(activity);
            StringUtils.carrier = MetaUtils.getOperatorType(activity);
            MetaUtils.getBDVID(activity);

            // 获取mac地址
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Without a Wi-Fi connection, the MAC is read straight from the wlan0 interface.
            if (!wifiNetworkInfo.isConnected()) {
                List<NetworkInterface> all = Collections
                        .list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    // Only the interface named wlan0 is read; if its hardware address is null the
                    // search stops and StringUtils.mac keeps its previous value.
                    if (!nif.getName().equalsIgnoreCase("wlan0"))
                        continue;
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        break;
                    } else {
                        StringBuilder macAddress = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte becomes two uppercase hex digits and a colon, negative
                            // bytes included. Six bytes give 17 characters once the trailing colon
                            // is removed, for example 0A:1B:2C:3D:4E:5F.
                            macAddress.append(String.format("%02X:", b));
                        }
                        if (macAddress.length() > 0) {
                            macAddress.deleteCharAt(macAddress.length() - 1);
                        }
                        StringUtils.mac = macAddress.toString();
                    }
                }
            } else {
                WifiManager wm = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                // wifiEnabled keeps the state from before the enable request. So when Wi-Fi was
                // off it is switched on, but no connection info is read in this call and the MAC
                // stays unchanged.
                boolean wifiEnabled = wm.isWifiEnabled();
                if (!wifiEnabled) {
                    wm.setWifiEnabled(true);
                }
                WifiInfo wifiInfo = null;

                if (wifiEnabled) {
                    wifiInfo = wm.getConnectionInfo();
                }
                if (wifiInfo != null) {
                    StringUtils.mac = "";
                    StringUtils.mac = wifiInfo.getMacAddress();
                    // Newer Android versions return this fixed value instead of the real address,
                    // so the wlan0 interface is read instead, as in the branch above.
                    if (StringUtils.mac.equals("02:00:00:00:00:00")) {
                        List<NetworkInterface> all = Collections
                                .list(NetworkInterface.getNetworkInterfaces());
                        for (NetworkInterface nif : all) {
                            if (!nif.getName().equalsIgnoreCase("wlan0"))
                                continue;
                            byte[] macBytes = nif.getHardwareAddress();
                            if (macBytes == null) {
                                break;
                            } else {
                                StringBuilder macAddress = new StringBuilder();
                                for (byte b : macBytes) {
                                    macAddress.append(String.format("%02X:", b));
                                }
                                if (macAddress.length() > 0) {
                                    macAddress.deleteCharAt(macAddress.length() - 1);
                                }
                                StringUtils.mac = macAddress.toString();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtill.d(e.toString());
        }
        LogUtill.d("dataInit_over");
    }
}
