/*
 * Connects the platform interface to YSDK: login and payment calls go to YSDK, whose notifications
 * come back to this object as UserListener and PayListener. A successful login posts a game
 * address carrying the login tokens to XYHandler for loading. A payment opens CheckBalanceActivity
 * when the YSDK balance covers the amount, or starts a YSDK recharge; either route ends in
 * payComplete, which reports to the payment's notify address. doInit must run first, since the
 * toasts and intents use the stored activity.
 */
package com.veltarel.xyplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.eFlag;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.veltarel.commonlibrary.Config.VELTARELConfig;
import com.veltarel.commonlibrary.Util.StringUtils;
import com.veltarel.commonlibrary.Util.ToastUtil;
import com.veltarel.commonlibrary.VELTARELInterface;
import com.veltarel.commonlibrary.WebView.WebChrome;
import com.veltarel.commonlibrary.WebView.XYHandler;
import com.veltarel.commonlibrary.data.XPayArg;
import com.veltarel.commonlibrary.data.XYPayResp;
import com.veltarel.commonlibrary.network.ApiService;
import com.veltarel.commonlibrary.network.NetworkCenter;
import com.veltarel.commonlibrary.network.RxLoader;
import com.veltarel.xyplugin.yybUtils.YSDKUtils;
import com.xy.CheckBalanceActivity;

import rx.Subscriber;

/**
 * 应用宝渠道插件: login and payment through YSDK.
 */
public class XYFunction extends VELTARELInterface implements UserListener, PayListener {
    /**
     * doActivityResult matches this request code to choose the payment route.
     */
    public static final int CHECK_BALANCE_REQUEST_CODE = 2901;
    /**
     * CheckBalanceActivity's results: take the other payment, or pay from the balance.
     */
    public static final int RESULT_OTHER_PAY = 2902;
    public static final int RESULT_BALANCE_PAY = 2903;
    private static final String ZONE_ID = "1";

    private Activity activity;
    /**
     * Kept from the last doNativePay for payComplete and for a recharge chosen later on the
     * balance screen; a second payment before those replaces both.
     */
    private XPayArg payArg;
    private int payMoney;

    @Override
    public void doInit(Activity activity, Bundle extras_info, Context context) {
        super.doInit(activity, extras_info, context);
        this.activity = activity;
    }

    @Override
    public void doLogin(Activity activity) {
        login(ePlatform.QQ);
    }

    @Override
    public void doWxLogin() {
        login(ePlatform.WX);
    }

    private void login(ePlatform platform) {
        // The listener is set again before every login so that OnLoginNotify is called on this
        // object.
        YSDKApi.setUserListener(this);
        YSDKApi.login(platform);
    }

    /**
     * A login reloads the game address with the user's login type, openid and tokens.
     */
    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        // On failure the page is not reloaded; the user sees YSDK's message.
        if (ret.flag != eFlag.Succ) {
            ToastUtil.Long(activity, "登录失败：" + ret.msg);
            return;
        }
        // Appends the login to the stored game address: for a WX login with openid "abc" the tail
        // begins "&login_type=wx&openid=abc&access_token=". Any platform other than QQ is marked
        // "wx".
        String url = StringUtils.url + "&login_type=" + (ret.platform == ePlatform.QQ ? "qq" : "wx")
                + "&openid=" + Uri.encode(ret.open_id) + "&access_token=" + Uri.encode(ret.access_token)
                + "&paytoken=" + Uri.encode(ret.pay_token) + "&pf=" + Uri.encode(ret.pf)
                + "&pfkey=" + Uri.encode(ret.pf_key);
        XYHandler.getInstance().sendMessage(XYHandler.getInstance().obtainMessage(VELTARELConfig.MSG_LOAD, url));
    }

    @Override
    public void doPayment(Activity activity, String extras_info) {
        doNativePay(extras_info);
    }

    /**
     * When the balance covers the amount the user chooses how to pay, else YSDK takes the payment.
     */
    @Override
    public void doNativePay(String data) {
        payArg = new Gson().fromJson(data, XPayArg.class);
        // The amount is rounded up to a whole number: an AMOUNT of "6.01" becomes 7, and "6" stays
        // 6. A non-numeric AMOUNT throws NumberFormatException out of this method.
        payMoney = (int) Math.ceil(Double.parseDouble(payArg.AMOUNT));
        int balance = YSDKApi.getBalance();
        // An equal balance counts as enough: a balance of 6 with payMoney 6 opens the balance
        // screen.
        if (balance >= payMoney) {
            Intent intent = new Intent(activity, CheckBalanceActivity.class);
            intent.putExtra("ysdkBalance", balance);
            intent.putExtra("payMoney", payMoney);
            activity.startActivityForResult(intent, CHECK_BALANCE_REQUEST_CODE);
        } else {
            // This object is the recharge's listener, so the result arrives in OnPayNotify.
            YSDKApi.recharge(ZONE_ID, String.valueOf(payMoney), this);
        }
    }

    @Override
    public void OnPayNotify(PayRet ret) {
        // Both the call flag and the pay state must report success; anything else only shows the
        // failure toast.
        if (ret.flag == eFlag.Succ && ret.payState == PayRet.PAYSTATE_PAYSUCC) {
            payComplete();
        } else {
            ToastUtil.Long(activity, "支付失败");
        }
    }

    /**
     * Tells the page's notify address of the payment and shows its answer.
     */
    private void payComplete() {
        ApiService apiService = NetworkCenter.instance().createService(ApiService.class);
        // The report carries the payment data's login fields, the YSDK environment, the zone, the
        // order id and sign, and the shared ginger value; the answer is shown on the main thread.
        RxLoader.asyncNetworkSubscribe(apiService.requestPayComplete(payArg.NOTIFY_URI, YSDKUtils.getEnv(),
                payArg.LOGINTYPE, payArg.MI_OPENID, payArg.MI_PAYTOKEN, payArg.MI_PF, payArg.MI_PFKEY, ZONE_ID,
                payArg.XY_ORDER_ID, payArg.MI_SIGN, StringUtils.ginger), new Subscriber<XYPayResp>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.Long(activity, "支付结果通知失败");
            }

            @Override
            public void onNext(XYPayResp resp) {
                ToastUtil.Long(activity, resp.msg);
            }
        });
    }

    @Override
    public void doActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (requestCode == CHECK_BALANCE_REQUEST_CODE) {
            // Paying from the balance skips the recharge and goes straight to the report; any
            // other result code does nothing.
            if (resultCode == RESULT_BALANCE_PAY) {
                payComplete();
            } else if (resultCode == RESULT_OTHER_PAY) {
                YSDKApi.recharge(ZONE_ID, String.valueOf(payMoney), this);
            }
        } else if (requestCode == VELTARELConfig.FILE_CHOOSER_REQUEST_CODE) {
            Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (WebChrome.mUploadCallbackAboveL != null) {
                // Each upload callback gets one answer and is then dropped; the newer callback
                // takes a uri array, or null when nothing was picked.
                WebChrome.mUploadCallbackAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
                WebChrome.mUploadCallbackAboveL = null;
            } else if (WebChrome.mUploadMessage != null) {
                WebChrome.mUploadMessage.onReceiveValue(uri);
                WebChrome.mUploadMessage = null;
            }
        }
    }

    /**
     * The view's context is cast, so it must be an Activity.
     */
    @Override
    public void doWbClose(WebView webView) {
        ((Activity) webView.getContext()).finish();
    }
}
