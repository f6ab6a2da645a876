/*
 * Exposes native calls to page JavaScript, and WebViewInit registers an instance under the name
 * "JS". Most calls do no work themselves. They wrap a VELTARELConfig message code, plus the string
 * argument when there is one, in a Message and send it to the XYHandler singleton, whose listener
 * performs the action on the handler's thread. The storage calls and checkGame instead run
 * synchronously through Utils and AppInfoUtil with the stored context and return at once.
 */
package com.veltarel.commonlibrary.WebView;

import android.content.Context;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.veltarel.commonlibrary.Config.VELTARELConfig;
import com.veltarel.commonlibrary.Util.AppInfoUtil;
import com.veltarel.commonlibrary.Util.LogUtill;
import com.veltarel.commonlibrary.Util.Utils;

/***
 *
 *  H5与Android交互
 */
public class JSInterface {
    /**
     * Context passed to every storage call and to checkGame; the message-forwarding methods never
     * use it.
     */
    private Context context;

    public JSInterface(Context context) {
        this.context = context;
    }


    @JavascriptInterface
    public void qqLogin() {
        LogUtill.d("qqLogin");
        XYHandler.getInstance().sendEmptyMessage(VELTARELConfig.MSG_QQ_LOGIN);
    }

    /**
     * Sends the same WECHAT_LOGIN code as weixin, so the listener cannot tell which of the two the
     * page called.
     */
    @JavascriptInterface
    public void wxLogin() {
        LogUtill.d("wxLogin");
        XYHandler.getInstance().sendEmptyMessage(VELTARELConfig.WECHAT_LOGIN);
    }

    @JavascriptInterface
    public void pay(String jsInfo) {
        // obtainMessage takes a Message from the shared pool already targeted at this handler;
        // only the code and payload are filled in before sending.
        Message message = XYHandler.getInstance().obtainMessage();
        message.what = VELTARELConfig.MSG_START_PAY;
        message.obj = jsInfo;
        XYHandler.getInstance().sendMessage(message);
    }

    @JavascriptInterface
    public void weixin() {
        XYHandler.getInstance().sendEmptyMessage(VELTARELConfig.WECHAT_LOGIN);
    }

    @JavascriptInterface
    public void weixinShare(String url) {
        Message message = new Message();
        message.what = VELTARELConfig.WECHAT_GET_SHARE_IMG;
        message.obj = url;
        XYHandler.getInstance().sendMessage(message);
    }

    @JavascriptInterface
    public void nativePay(String jsInfo) {
        LogUtill.d("nativePay++++++++");
        Message message = new Message();
        message.what = VELTARELConfig.NATIVEPAY_MSG;
        message.obj = jsInfo;
        XYHandler.getInstance().sendMessage(message);
    }

    @JavascriptInterface
    public void setUserUniqueID(String uniqueID) {
        Message msg = new Message();
        msg.what = VELTARELConfig.TOUTIAO_MSG;
        msg.obj = uniqueID;
        XYHandler.getInstance().sendMessage(msg);
    }

    @JavascriptInterface
    public void weixinSubscribe() {
        XYHandler.getInstance().sendEmptyMessage(VELTARELConfig.WECHAT_SUBSCRIBE_MSG);
    }

    @JavascriptInterface
    public void close() {
        XYHandler.getInstance().sendEmptyMessage(VELTARELConfig.WEBVIEW_CLOSE);
    }

    // 设置本地存储
    @JavascriptInterface
    public void setData(String key, String data) {
        Utils.setData(context, key, data);
    }

    /**
     * Returns the stored value for key as Utils gives it; if that lookup throws, the failure is
     * logged and the page receives an empty string instead of an exception across the bridge.
     */
    @JavascriptInterface
    public String getData(String key) {
        String result;
        try {
            result = Utils.getData(context, key);
        } catch (Exception e) {
            LogUtill.d("getData result empty");
            result = "";
        }
        return result;
    }

    @JavascriptInterface
    public void removeData(String key) {
        Utils.removeData(context, key);
    }

    @JavascriptInterface
    public void clearData() {
        Utils.clearData(context);
    }

    @JavascriptInterface
    public void clearCookie() {
        XYHandler.getInstance().sendEmptyMessage(VELTARELConfig.WEBVIEW_COOKIES_CLEAR);
    }

    /**
     * Answers synchronously with whatever AppInfoUtil.checkPackName reports for appName, so the
     * page gets the result as the call's return value.
     */
    @JavascriptInterface
    public String checkGame(String appName) {
        return AppInfoUtil.checkPackName(context, appName);
    }

    @JavascriptInterface
    public void downloadGame(String url) {
        Message msg = new Message();
        msg.what = VELTARELConfig.DOWNLOAD_MSG;
        msg.obj = url;
        XYHandler.getInstance().sendMessage(msg);
    }

    // 上报角色信息
    @JavascriptInterface
    public void doReportRoleInfo(String info) {
        Message msg = new Message();
        msg.what = VELTARELConfig.MSG_REPORT_INFO;
        msg.obj = info;
        XYHandler.getInstance().sendMessage(msg);
    }

    // Oppo支付
    @JavascriptInterface
    public void doOppoPay(String jsInfo) {
        // Sends the same MSG_START_PAY code as pay, so the listener handles both through one path
        // and only the payload string can differ.
        Message message = XYHandler.getInstance().obtainMessage();
        message.what = VELTARELConfig.MSG_START_PAY;
        message.obj = jsInfo;
        XYHandler.getInstance().sendMessage(message);
    }
}
