/*
 * Robolectric tests that drive the game screen through the Host helper and check what it loads,
 * stores and starts. A MockWebServer, started before each test, serves the platform answers a test
 * enqueues, because the network.baseUrl property makes NetworkCenter point new services at it. The
 * shadow clock is advanced with Host.idleFor and Host.idleUntil so that delayed work runs. The
 * tests cover the device id, the version update and install, page storage, link handling, the back
 * key and the downloadGame bridge call.
 */
package com.tencent.tmgp.mjzjzdtsjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebView;
import com.veltarel.commonlibrary.Util.AppInfoUtil;
import com.veltarel.commonlibrary.Util.SharedPreferencesUtils;
import com.veltarel.commonlibrary.VELTAREL;
import com.veltarel.commonlibrary.WebView.JSInterface;
import com.veltarel.commonlibrary.version.ApkDownLoad;
import com.veltarel.commonlibrary.version.PreferencesUtils;
import com.veltarel.commonlibrary.version.UpdateManager;
import com.xy.Host;
import com.xy.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer platform = new MockWebServer();
    /**
     * A "success" answer whose version 3 is above the xy_version=2 the app sends, so the update is
     * offered; its down_url is the file the download must fetch.
     */
    private static final String NEWER = "{\"errno\":\"success\",\"result\":{\"res\":{\"version\":\"3\","
            + "\"status\":\"1\",\"down_url\":\"http://127.0.0.1/apk/game-1.1.3.apk\"}}}";

    @Before
    public void pointAtPlatform() throws Exception {
        platform.start();
        // Set before any screen starts, so services built during a test use this server; the url
        // ends in "/" as Retrofit needs.
        System.setProperty("network.baseUrl", platform.url("/").toString());
    }

    @After
    public void stopPlatform() throws Exception {
        // Releases the server's port; the property stays set until the next test's setup
        // overwrites it.
        platform.shutdown();
    }

    private static android.webkit.WebView page(MainActivity game) {
        return Host.find(game, android.webkit.WebView.class);
    }

    private static int webViews(MainActivity game) {
        // Counts the views in web_layout; a count of 1 shows that the page view was added once.
        return ((LinearLayout) game.findViewById(R.id.web_layout)).getChildCount();
    }

    private JSInterface bridge(MainActivity game) {
        // The object the page sees under the name "JS"; the tests call the bridge methods on it
        // directly.
        return (JSInterface) shadowOf(page(game)).getJavascriptInterface("JS");
    }

    @Test
    public void gameScreenLoadsTheGameAddressAndClosesTheSplash() throws Exception {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Gives the telephony service a device id, which the test then finds in the address and in
        // the stored "imei" value.
        shadowOf(phone).setDeviceId("860000000000001");
        MainActivity game = Host.startGame();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String url = shadowOf(page(game)).getLastLoadedUrl();
        // The parameters appear in StringUtils.getUrl's order, with the etype prefix and the
        // device id as given.
        assertTrue(url, url.startsWith("https://www.gamehub.example/miniapps/index.html?gameid=82&etype=android_ysdk"
                + "&ginger=one&appid=100082&aid=1&imei=860000000000001&"));
        // Device values are URL-encoded, so the model is compared in its encoded form.
        assertTrue(url, url.contains("&model=" + Uri.encode(Build.MODEL) + "&"));
        assertEquals("860000000000001", SharedPreferencesUtils.getParam(app, "imei", ""));
        assertEquals(1, webViews(game));
        assertTrue(page(game).getSettings().getUserAgentString()
                .endsWith(";version2;xy_appid=100082;android_ysdk;yybversion1"));

        WebView x5 = Host.find(game, WebView.class);
        // Calls the page-finished hook by hand, since the shadow view loads no real page.
        x5.getWebViewClient().onPageFinished(x5, url);
        Host.idleFor(10);
        // 10 ms after the page finished, the dialog still shows; it closes only later, which
        // idleUntil waits for.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Host.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storedImeiIsReusedWithoutAsking() throws Exception {
        SharedPreferencesUtils.setParam(app, "imei", "stored-imei");
        // Built directly rather than through Host, and since the stored id is used, no activity
        // should be started to ask for one.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, webViews(game));
        assertTrue(shadowOf(page(game)).getLastLoadedUrl().contains("&imei=stored-imei&"));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void refusedPhoneStateOrNoDeviceIdStoresAPseudoId() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Refusing the phone permission leads to the pseudo id from AppInfoUtil being stored and
        // used.
        Host.answerPermissionScreen(false);
        // The page is added only after the permission answer has been handled.
        Host.idleUntil(() -> webViews(game) > 0);
        assertEquals(AppInfoUtil.getUniquePsuedoID(), SharedPreferencesUtils.getParam(app, "imei", ""));
        assertEquals(1, webViews(game));

        // granted, but the phone has no device id (newer Android, or no telephony)
        SharedPreferencesUtils.setParam(app, "imei", "");
        MainActivity other = Host.startGame();
        assertTrue(shadowOf(page(other)).getLastLoadedUrl().contains("&imei=" + AppInfoUtil.getUniquePsuedoID() + "&"));
        assertEquals(AppInfoUtil.getUniquePsuedoID(), SharedPreferencesUtils.getParam(app, "imei", ""));
    }

    @Test
    public void newerVersionOffersTheUpdateAndInstallsTheDownload() throws Exception {
        platform.enqueue(new MockResponse().setBody(NEWER));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, the public folders lie in the external storage that the file provider shares
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Host.startGame();
        // The version check carries gameid, appid, an empty chanel_id, aid and the app's
        // xy_version of 2.
        assertTrue(platform.takeRequest().getPath().startsWith("/h5/xyydataapi/getAndroidVersion?gameid=82&appid=100082&chanel_id=&aid=1&xy_version=2"));
        Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.tv_update).performClick();

        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        Host.idleUntil(() -> shadowOf(downloads).getRequestCount() == 1);
        // The download id is saved under APK_DOWNLOAD_ID in the version preferences; getLong would
        // give -1 if it were not.
        long id = PreferencesUtils.getLong(app, ApkDownLoad.APK_DOWNLOAD_ID);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals("http://127.0.0.1/apk/game-1.1.3.apk", shadowOf(request).getUri().toString());
        assertFalse(dialog.isShowing());

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marking the request as done and broadcasting its id makes the screen start the
        // installer.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Host.idleFor(10);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the apk from the apkDownloads folder, under its downloaded file name.
        assertTrue(install.getData().toString().endsWith("/apkDownloads/game-1.1.3.apk"));
    }

    @Test
    public void aSecondCheckOfTheSameManagerShowsItsDialogAgain() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        View view = screen.getLayoutInflater().inflate(R.layout.show_update_app, null);
        // Built on a bare Activity, so only the manager's own dialog handling is exercised.
        UpdateManager manager = new UpdateManager(screen, false, view, "82", "100082", "", "1");
        AlertDialog first = null;
        for (int i = 0; i < 2; i++) {
            platform.enqueue(new MockResponse().setBody(NEWER));
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            manager.checkUpdate();
            // Waits until a new dialog replaces the latest one, so each loop sees its own check's
            // dialog.
            Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
            first = first == null ? ShadowAlertDialog.getLatestAlertDialog() : first;
        }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // After the second check only the newer dialog shows; the first one has been closed.
        assertFalse(first.isShowing());
    }

    @Test
    public void noUpdateForSameVersionEmptyRecordOrServerError() throws Exception {
        // The same version as the app's, so no update is offered.
        platform.enqueue(new MockResponse().setBody("{\"errno\":\"success\",\"result\":{\"res\":{\"version\":\"2\","
                + "\"status\":\"1\",\"down_url\":\"http://127.0.0.1/a.apk\"}}}"));
        platform.enqueue(new MockResponse().setBody("{\"errno\":\"success\",\"result\":{\"res\":{}}}"));
        platform.enqueue(new MockResponse().setResponseCode(500));
        for (int i = 0; i < 3; i++) {
            Host.startGame();
            // Blocks until the server has the request, so the answer is on its way before the
            // clock is advanced.
            platform.takeRequest();
            Host.idleFor(300);
            // A real sleep, because the answer is handled off the main thread, which the shadow
            // clock does not drive; the last idleFor then runs what that work posted to the main
            // thread.
            Thread.sleep(500);
            Host.idleFor(10);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void pageStorageAndInstalledGames() throws Exception {
        JSInterface js = bridge(Host.startGame());
        js.setData("level", "7");
        js.setData("gold", "100");
        assertEquals("7", js.getData("level"));
        js.removeData("level");
        // A removed key reads as "", not null.
        assertEquals("", js.getData("level"));
        assertEquals("100", js.getData("gold"));
        js.clearData();
        assertEquals("", js.getData("gold"));

        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.game";
        // Registers a package with the shadow PackageManager so that checkGame finds it.
        shadowOf(app.getPackageManager()).installPackage(other);
        assertEquals("1", js.checkGame("com.other.game"));
        assertEquals("0", js.checkGame("com.missing.game"));
    }

    @Test
    public void apkLinksDownloadWhenStorageIsGranted() throws Exception {
        WebView x5 = Host.find(Host.startGame(), WebView.class);
        // true means the screen handles the link itself instead of letting the view load it.
        assertTrue(x5.getWebViewClient().shouldOverrideUrlLoading(x5, "http://127.0.0.1/dl/other.apk"));
        // Refusing storage gives the permission toast instead of a download.
        Host.answerPermissionScreen(false);
        Host.idleUntil(() -> "请打开存储权限才可下载！".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once storage is granted, an .ipa link is downloaded as well, as one DownloadManager
        // request.
        assertTrue(x5.getWebViewClient().shouldOverrideUrlLoading(x5, "http://127.0.0.1/dl/other.ipa"));
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        Host.idleUntil(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals("正在下载，请稍等。。。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payLinksOpenTheirAppOtherLinksStayInTheView() throws Exception {
        WebView x5 = Host.find(Host.startGame(), WebView.class);
        assertTrue(x5.getWebViewClient().shouldOverrideUrlLoading(x5, "alipays://platformapi/startApp?x=1"));
        // The pay link is handed to its app as an ACTION_VIEW intent with the same data.
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("alipays://platformapi/startApp?x=1", pay.getDataString());

        // Makes starting an activity fail when nothing can handle the intent, as when the pay app
        // is not installed; the screen then shows its install hint toast and still reports the
        // link as handled.
        shadowOf(app).checkActivities(true);
        assertTrue(x5.getWebViewClient().shouldOverrideUrlLoading(x5, "weixin://wap/pay?prepay=1"));
        assertEquals("请检查是否安装客户端！", ShadowToast.getTextOfLatestToast());
        // Ordinary https links return false, so the view loads them itself.
        assertFalse(x5.getWebViewClient().shouldOverrideUrlLoading(x5, "https://www.gamehub.example/next.html"));
    }

    @Test
    public void backKeyHintsOnPlatformPagesGoesBackElsewhereAndExitsOnASecondPress() throws Exception {
        MainActivity game = Host.startGame();
        WebView x5 = Host.find(game, WebView.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The clock moves 2000 ms before the first press and 1000 ms between the next ones, so
        // none of these presses comes close enough to the one before it to count as the exit
        // press.
        Host.idleFor(2000);
        // a view that has loaded no page yet has no address
        assertTrue(VELTAREL.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, back, new WebView(game), game, game));
        Host.idleFor(1000);
        x5.loadUrl("https://www.xy.com/h5platform/index.html");
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("  再按一次退出游戏  ", ShadowToast.getTextOfLatestToast());
        // On a platform page the first press only shows the exit hint and does not go back.
        assertEquals(0, shadowOf(page(game)).getGoBackInvocations());

        Host.idleFor(1000);
        x5.loadUrl("https://www.gamehub.example/game/level2.html");
        shadowOf(page(game)).setCanGoBack(true);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // On a game page with history, the press goes back one step instead of hinting.
        assertEquals(1, shadowOf(page(game)).getGoBackInvocations());
        assertFalse(game.isFinishing());

        Host.idleFor(999);
        // A press 999 ms after the previous one counts as the second press and finishes the
        // screen.
        Host.expectExit(() -> game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(game.isFinishing());
    }

    @Test
    public void downloadGameLaunchesAnInstalledGameOrLoadsItsAddress() throws Exception {
        MainActivity game = Host.startGame();
        JSInterface js = bridge(game);
        // The argument is "package,url"; the game's own package is installed, so its splash is
        // launched.
        js.downloadGame("com.tencent.tmgp.mjzjzdtsjx,https://www.gamehub.example/self.html");
        Host.idleFor(10);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        js.downloadGame("com.missing.game,https://www.gamehub.example/missing.html");
        Host.idleFor(10);
        // A package that is not installed makes the page load the given address.
        assertEquals("https://www.gamehub.example/missing.html", shadowOf(page(game)).getLastLoadedUrl());

        js.downloadGame("com.missing.game,https://www.gamehub.example/a.html,extra");
        Host.idleFor(10);
        assertEquals("https://www.gamehub.example/missing.html", shadowOf(page(game)).getLastLoadedUrl());
        // Three comma-separated parts are ignored: the last address stays and nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
