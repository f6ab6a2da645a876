/*
 * Hosts the game's web page in a WebView inside one activity, with a full-screen splash dialog
 * over it while the page loads. onCreate copies build constants into StringUtils statics, starts
 * the SDK singleton and registers this activity as XYHandler's message listener. It then runs an
 * update check and resolves a device identifier before initW builds the WebView, so
 * StringUtils.imei is already set when StringUtils.getUrl builds the page address. Requests from
 * the page arrive as Messages in handleMsg and are routed to SDK calls, and lifecycle, key and
 * result callbacks go to the same SDK object.
 */
package com.tencent.tmgp.mjzjzdtsjx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.veltarel.commonlibrary.Config.VELTARELConfig;
import com.veltarel.commonlibrary.Util.AppInfoUtil;
import com.veltarel.commonlibrary.Util.LogUtill;
import com.veltarel.commonlibrary.Util.SharedPreferencesUtils;
import com.veltarel.commonlibrary.Util.StringUtils;
import com.veltarel.commonlibrary.WebView.WebChrome;
import com.veltarel.commonlibrary.WebView.WebViewInit;
import com.veltarel.commonlibrary.WebView.XYHandler;
import com.veltarel.commonlibrary.VELTAREL;
import com.veltarel.commonlibrary.VELTARELInterface;
import com.veltarel.commonlibrary.version.UpdateManager;
import com.veltarel.xyplugin.yybUtils.YSDKUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"NewApi", "SetJavaScriptEnabled", "JavascriptInterface"})
@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
public class MainActivity extends Activity  implements XYHandler.HandleMsgListener{

    Context appContext = null;
    // Static and assigned only in onCreate, so every lifecycle method below relies on onCreate
    // having run first.
    private static VELTARELInterface mUniSdk;
    LinearLayout mLayout;
    private WebView mWebView;
    // Splash dialog, closed by whichever of cacheTime or DelayClos fires first; both check
    // isShowing, so a second dismiss is skipped.
    private Dialog dialog;
    // A view from the activity layout, not a Dialog: it is made visible before a payment hand-off
    // and hidden again in onPause.
    private View loadingDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        setContentView(R.layout.activity_main);
        //防止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Debug switches are set before doInit, so logging during SDK start-up already follows the
        // build flags.
        YSDKUtils.setIsDebug(BuildConfig.YSDKDebug);
        LogUtill.isLogDebug = BuildConfig.LogDebug;

        mUniSdk = VELTAREL.getInstance();
        XYHandler.getInstance().setHandleMsgListener(this);

        // These statics are filled before doInit, getUrl and the update check read StringUtils
        // later in this method or in initW.
        StringUtils.gameid = BuildConfig.gameId;
        StringUtils.etype = BuildConfig.etype;
        StringUtils.urlHttp = BuildConfig.urlHttp;
        StringUtils.ginger = BuildConfig.ginger;


        Bundle bundle = new Bundle();
        mUniSdk.doInit(this, bundle, appContext);

        loadingDialog = findViewById(R.id.loading_progressbar);
        dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.dialog_splash);
        // Shown before the update check and the permission prompt, so it stays on screen until the
        // page reports it is ready or the 20-second fallback fires.
        dialog.show();

        checkUpdate();

        //获取IMEI号
        StringUtils.imei = (String)SharedPreferencesUtils.getParam(this,"imei","");
        // An empty cached value means no identifier was stored yet, which triggers the permission
        // request; once stored, later launches skip the prompt and go straight to initW.
        if (StringUtils.isEmpty(StringUtils.imei)){
            AndPermission.with(this)
                    .runtime()
                    .permission("android.permission.READ_PHONE_STATE")
                    .onGranted(new Action<List<String>>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onAction(List<String> data) {
                            TelephonyManager telephonyManager = (TelephonyManager)MainActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                            StringUtils.imei = telephonyManager.getDeviceId();
                            // no device id (newer Android, no telephony): the pseudo ID, as when denied
                            if (StringUtils.isEmpty(StringUtils.imei)) {
                                StringUtils.imei = AppInfoUtil.getUniquePsuedoID();
                            }
                            // The value is saved whether it came from the telephony service or the
                            // pseudo ID, so the next launch takes the else branch.
                            SharedPreferencesUtils.setParam(MainActivity.this,"imei",StringUtils.imei);
                            // Each of the three paths (granted, denied, cached) ends in initW, so
                            // the WebView is built only after StringUtils.imei is set.
                            initW();
                        }})
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            StringUtils.imei = AppInfoUtil.getUniquePsuedoID();
                            SharedPreferencesUtils.setParam(MainActivity.this,"imei",StringUtils.imei);
                            initW();
                        }})
                    .start();
        }else {
            initW();
        }
    }


    protected void initW(){
        StringUtils.url = StringUtils.getUrl(MainActivity.this);
        // The chrome client is created first because initWebView takes it as an argument, along
        // with the extra user-agent suffix.
        WebChromeClient wvcc = new WebChrome(this).getWebChromeClient();
        mWebView = WebViewInit.getInstance().initWebView(this, appContext, wvcc, BuildConfig.extraUa);
        mLayout = findViewById(R.id.web_layout);
        mLayout.addView(mWebView);
        //延时关掉
        DelayClos();
    }

    private void checkUpdate(){
        LayoutInflater inflater = getLayoutInflater();
        View versionNewView = inflater.inflate(R.layout.show_update_app, findViewById(R.id.show_update_app));
        TextView tv_title = versionNewView.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.download_title));
        TextView tv_content = versionNewView.findViewById(R.id.tv_content);
        tv_content.setText(getString(R.string.download_dialog_content));
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The game id is passed as the literal "82", not read from BuildConfig.gameId, so changing
        // that constant does not change this call.
        UpdateManager proManager = new UpdateManager(this, false, versionNewView, "82", StringUtils.appid, "", StringUtils.aid);
        proManager.checkUpdate();
    }

    @Override
    public void handleMsg(Message msg) {
        // The cast runs for every message, including cases that ignore the text, so obj must be a
        // String or null.
        String message = (String) msg.obj;
        // Any other what value falls through the switch and is ignored.
        switch (msg.what){
            case VELTARELConfig.DIALOG_CLOSE_MSG://网页链接成功关闭dialog
                cacheTime();
                break;
            case VELTARELConfig.WEBVIEW_CLOSE://关闭网页
                mUniSdk.doWbClose(mWebView);
                break;
            case VELTARELConfig.WEBVIEW_COOKIES_CLEAR://清除缓存
                mUniSdk.doWbCokiClear(mWebView);
                break;
            case VELTARELConfig.WECHAT_LOGIN://App端（微信授权登录）
                mUniSdk.doWxLogin();
                break;
            case VELTARELConfig.NATIVEPAY_MSG://内置支付
                // The indicator stays visible until onPause hides it, for example when a payment
                // screen covers this activity.
                if (loadingDialog != null) {
                    loadingDialog.setVisibility(View.VISIBLE);
                }
                mUniSdk.doNativePay(message);
                break;
            case VELTARELConfig.DOWNLOAD_MSG://下载游戏
                VELTAREL.doDownMsg(mWebView, MainActivity.this, message);
                break;
            case VELTARELConfig.MSG_START_PAY://App端支付
                if (loadingDialog != null) {
                    loadingDialog.setVisibility(View.VISIBLE);
                }
                mUniSdk.doPayment(MainActivity.this, message);
                break;
            case VELTARELConfig.MSG_QQ_LOGIN://App端（qq微信授权登录）
                mUniSdk.doLogin(MainActivity.this);
                break;
            case VELTARELConfig.MSG_LOAD://重新加载链接
                // For MSG_LOAD the message text is the address to load.
                mWebView.loadUrl(message);
                break;
        }
    }

    @Override
    public void onPause() {
        // Hiding here keeps the payment indicator from still showing when the user comes back to
        // the activity.
        if (loadingDialog!=null){
            loadingDialog.setVisibility(View.GONE);
        }
        mUniSdk.doPause(MainActivity.this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mUniSdk.doDestory(MainActivity.this,mWebView);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        mUniSdk.doPause(MainActivity.this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mUniSdk.doRestart(MainActivity.this);
    }

    @Override
    protected void onResume() {
        mUniSdk.doResume(MainActivity.this,mWebView);
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        mUniSdk.doNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then the SDK sees the same request and result codes.
        mUniSdk.doActivityResult(requestCode,resultCode,data,MainActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling is left entirely to the SDK; its return value decides whether the key event
        // counts as consumed.
        return mUniSdk.onKeyDown(keyCode, event, mWebView, MainActivity.this, appContext);
    }

    //关闭加载动画
    private void cacheTime() {
        if (dialog != null && dialog.isShowing()) {
            // isShowing is checked when the ready message arrives; the dismiss itself runs 2 *
            // 1000 = 2000 ms later, on the Timer's own thread.
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            };
            timer.schedule(task, 2 * 1000);
        }
    }

    private void DelayClos(){
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        // Fallback after 20 * 1000 = 20000 ms, started from initW; it checks isShowing again, so
        // it does nothing if cacheTime already closed the splash.
        XYHandler.getInstance().postDelayed(runnable,20*1000);
    }
}
