/*
 * Drives the game screen through its web view's "JS" bridge under Robolectric, checking what each
 * bridge call loads, toasts, starts or reports. Before each test, startGame resets the sign-in,
 * balance and paying state in YSDKApi, starts a MockWebServer to take the order's notify call,
 * opens the screen and then fetches the bridge. Results of screens the plugin starts are handed
 * back with receiveResult, and replies that arrive off the main thread are waited for with
 * Host.idleUntil.
 */
package com.veltarel.xyplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.tencent.tmgp.mjzjzdtsjx.MainActivity;
import com.tencent.tmgp.mjzjzdtsjx.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.veltarel.commonlibrary.Util.StringUtils;
import com.veltarel.commonlibrary.WebView.JSInterface;
import com.xy.CheckBalanceActivity;
import com.xy.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer notify = new MockWebServer();
    private MainActivity game;
    private JSInterface js;

    @Before
    public void startGame() throws Exception {
        // YSDKApi keeps these in static fields, so they are reset before the game starts to keep
        // one test's user, balance or paying flag out of the next.
        YSDKApi.setSignedInUserForTest(null);
        YSDKApi.setBalanceForTest(0);
        YSDKApi.setPayingForTest(false);
        notify.start();
        game = Host.startGame();
        // The bridge is read back from the interfaces registered on the web view under "JS", and
        // every test calls its methods directly.
        js = (JSInterface) shadowOf(page()).getJavascriptInterface("JS");
    }

    @After
    public void stopNotify() throws Exception {
        notify.shutdown();
    }

    /**
     * Searches the screen's view tree depth-first and answers the first android WebView found, or
     * null.
     */
    private WebView page() {
        return Host.find(game, WebView.class);
    }

    /**
     * These tokens reappear in the reload address checked below: open1 as openid, access1 as
     * access_token, pay1 as paytoken, pf1 as pf and key1 as pfkey.
     */
    private static UserLoginRet user(ePlatform platform) {
        UserLoginRet user = new UserLoginRet();
        user.platform = platform;
        user.open_id = "open1";
        user.access_token = "access1";
        user.pay_token = "pay1";
        user.pf = "pf1";
        user.pf_key = "key1";
        return user;
    }

    /**
     * NOTIFY_URI points at the mock server so the report can be read back; the balance test shows
     * openid open1, paytoken pay1, order_id xy42 and sign s1 coming from here, while pf and pfkey
     * go out empty since the order holds neither.
     */
    private String order(String amount) {
        return "{\"AMOUNT\":\"" + amount + "\",\"NOTIFY_URI\":\"" + notify.url("/notify") + "\",\"LOGINTYPE\":\"qq\","
                + "\"MI_OPENID\":\"open1\",\"MI_PAYTOKEN\":\"pay1\",\"XY_ORDER_ID\":\"xy42\",\"MI_SIGN\":\"s1\"}";
    }

    @Test
    public void qqAndWeChatLoginsReloadTheGameWithTheUser() {
        // YSDKApi.login answers a failed login when the signed-in user's platform differs from the
        // one asked for, so each user's platform must match the bridge call.
        YSDKApi.setSignedInUserForTest(user(ePlatform.QQ));
        js.qqLogin();
        Host.idleFor(10);
        assertEquals(StringUtils.url + "&login_type=qq&openid=open1&access_token=access1&paytoken=pay1&pf=pf1&pfkey=key1",
                shadowOf(page()).getLastLoadedUrl());

        YSDKApi.setSignedInUserForTest(user(ePlatform.WX));
        js.wxLogin();
        Host.idleFor(10);
        assertTrue(shadowOf(page()).getLastLoadedUrl().startsWith(StringUtils.url + "&login_type=wx&openid=open1&"));
    }

    @Test
    public void failedLoginShowsAToastAndReloadsNothing() {
        // No user is signed in, so login fails with the message "not signed in" and the page keeps
        // its first address.
        js.weixin();
        Host.idleFor(10);
        assertEquals(StringUtils.url, shadowOf(page()).getLastLoadedUrl());
        assertEquals("登录失败：not signed in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lowBalanceGoesToYsdkPaymentAndUnpaidShowsAToast() {
        // A balance of 5 against an order of 6 opens no balance screen; payment goes to
        // YSDKApi.recharge, which answers unpaid while paying is false.
        YSDKApi.setBalanceForTest(5);
        js.pay(order("6"));
        Host.idleFor(10);
        assertEquals(View.VISIBLE, game.findViewById(R.id.loading_progressbar).getVisibility());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void coveringBalancePaysFromTheBalanceOnConfirm() throws Exception {
        // 100 covers 6, so the balance screen opens with both amounts as extras.
        YSDKApi.setBalanceForTest(100);
        js.doOppoPay(order("6"));
        Host.idleFor(10);
        Intent check = shadowOf(game).getNextStartedActivity();
        assertEquals(CheckBalanceActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(100, check.getIntExtra("ysdkBalance", -1));
        assertEquals(6, check.getIntExtra("payMoney", -1));

        // The reply is queued before the result is delivered, since takeRequest blocks until the
        // notify request the result sends arrives.
        notify.enqueue(new MockResponse().setBody("{\"error_no\":\"0\",\"msg\":\"充值成功\"}"));
        shadowOf(game).receiveResult(check, XYFunction.RESULT_BALANCE_PAY, null);
        RecordedRequest request = notify.takeRequest();
        assertEquals("/notify?env=release&login_type=qq&openid=open1&paytoken=pay1&pf=&pfkey=&zoneid=1&order_id=xy42&sign=s1&ginger=one",
                request.getPath());
        // The reply's msg field becomes the toast, and it comes back from a network thread, so the
        // looper runs until it shows.
        Host.idleUntil(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void otherPaymentGoesToYsdkAndAPaidOrderIsReported() throws Exception {
        YSDKApi.setBalanceForTest(100);
        // With paying set, recharge answers a successful payment, after which the order is
        // reported to the notify address.
        YSDKApi.setPayingForTest(true);
        js.nativePay(order("6"));
        Host.idleFor(10);
        Intent check = shadowOf(game).getNextStartedActivity();
        notify.enqueue(new MockResponse().setBody("{\"error_no\":\"0\",\"msg\":\"已到账\"}"));
        shadowOf(game).receiveResult(check, XYFunction.RESULT_OTHER_PAY, null);
        assertTrue(notify.takeRequest().getPath().startsWith("/notify?env=release&login_type=qq&openid=open1"));
        Host.idleUntil(() -> "已到账".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fileChooserHandsThePickedFileOrNoneToThePage() {
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> received[0] = value;
        shadowOf(page()).getWebChromeClient().onShowFileChooser(page(), callback, null);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(game).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received[0]);

        // Set to an empty array rather than null, so the null asserted below can only come from
        // the callback after the cancel.
        received[0] = new Uri[0];
        shadowOf(page()).getWebChromeClient().onShowFileChooser(page(), callback, null);
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }

    @Test
    public void closeFinishesTheGameScreenAndClearCookieRemovesCookies() {
        CookieManager.getInstance().setCookie("https://www.gamehub.example", "session=1");
        js.clearCookie();
        Host.idleFor(10);
        assertNull(CookieManager.getInstance().getCookie("https://www.gamehub.example"));

        js.close();
        Host.idleFor(10);
        assertTrue(game.isFinishing());
    }
}
