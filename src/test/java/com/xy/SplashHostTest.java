/*
 * Checks the launch path: SplashActivity asks for phone state, loads a WebGL check page, records
 * the page's answer in the VeltaRelManager singleton and opens the SDK host two seconds later. The
 * SDK host copies its settings into the static XYConfig fields, opens the game screen and reports
 * init and WebGL results through the manager's callback. Host.answerWebGL and
 * Host.answerPermissions play the page and the user.
 */
package com.xy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.xy.sdk.common.VeltaRelManager;
import com.xy.sdk.common.bean.XYConfig;
import com.xy.sdk.common.callback.XYCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashHostTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final VeltaRelManager manager = VeltaRelManager.getInstance();

    @Before
    public void freshProcess() {
        // The singleton and XYConfig are static, so without these resets a value set by one test,
        // such as isGDT, would change the path later tests take.
        manager.supportsWebGL = false;
        XYConfig.isGDT = false;
        XYConfig.mustWebGL = false;
    }

    /**
     * Pops the next intent started through the application, so each call consumes it; null means
     * nothing was started.
     */
    private String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launchChecksWebGLThenOpensTheSdkHost() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("file:///android_asset/web/checkWebgl.html", shadowOf(Host.find(splash, WebView.class)).getLastLoadedUrl());
        assertNotNull(Host.find(splash, ImageView.class));

        Host.answerWebGL(splash, "1");
        assertTrue(manager.supportsWebGL);
        // Idling 1999 ms starts nothing and one more millisecond starts the SDK host, so the delay
        // is exactly 2000 ms of looper time.
        Host.idleFor(1999);
        assertNull(nextScreen());
        Host.idleFor(1);
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noWebGLLeavesTheFlagUnset() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.answerWebGL(splash, "0");
        Host.idleFor(2000);
        assertFalse(manager.supportsWebGL);
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void refusedPhoneStateStillChecksWebGLUnlessEnteredThroughGDT() throws Exception {
        // Phone state is not granted, so the WebGL page is not loaded until the permission answer
        // comes, and a refusal still loads it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(Host.find(splash, WebView.class));
        Host.answerPermissions(splash, false);
        assertNotNull(Host.find(splash, WebView.class));

        // Only with isGDT set does a refusal end the launch: a toast, the app's settings page, a
        // finishing splash and a System.exit within 2000 ms, which Host.expectExit catches.
        XYConfig.isGDT = true;
        Activity gdt = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.answerPermissions(gdt, false);
        assertNull(Host.find(gdt, WebView.class));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("缺少必要的\"电话\"权限"));
        Host.expectExit(() -> Host.idleFor(2000));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.tencent.tmgp.mjzjzdtsjx", settings.getDataString());
        assertTrue(gdt.isFinishing());
    }

    @Test
    public void splashFinishesWhenTheAppAlreadyRuns() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // The task-root flag is set before setup so it already holds during onCreate.
        shadowOf(controller.get()).setIsTaskRoot(false);
        Activity splash = controller.setup().get();
        assertTrue(splash.isFinishing());
        assertNull(Host.find(splash, ImageView.class));
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void sdkHostCopiesItsSettingsAndOpensTheGameScreen() {
        // Cleared first, so "82" afterwards can only come from the SDK host's own create.
        XYConfig.gameId = "";
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("82", XYConfig.gameId);
        assertEquals("android_ysdk", XYConfig.etype);
        assertEquals(";android_ysdk;yybversion1", XYConfig.extraUa);
        assertEquals("one", XYConfig.ginger);
        assertEquals("元宝", XYConfig.productName);
        assertEquals(100, XYConfig.scale);
        assertTrue(XYConfig.isShowXYPlatform);
        assertEquals(com.tencent.tmgp.mjzjzdtsjx.MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void initReportsSuccessAndMustWebGLWithoutWebGLFails() {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Consumes the game-screen intent from setup so the final check sees only what init and
        // onCreate start.
        nextScreen();
        List<String> reports = new ArrayList<>();
        manager.setCallback(new XYCallback() {
            @Override
            public void onSuccess(int code, Bundle data) {
                reports.add("success " + code);
            }

            @Override
            public void onFail(int code, String msg) {
                reports.add("fail " + code);
            }
        });
        Bundle settings = new Bundle();
        settings.putBoolean("mustWebGL", true);
        // supportsWebGL is still false from freshProcess, so onCreate reports failure after init's
        // success, in that order, and opens no game screen.
        manager.init(host, settings);
        manager.onCreate(host, null);
        assertEquals("[success " + VeltaRelManager.CODE_INIT + ", fail " + VeltaRelManager.CODE_NO_WEBGL + "]", reports.toString());
        assertNull(nextScreen());
    }

    @Test
    public void backOnTheSdkHostGoesToThePluginsBackHandling() {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press leaves the host open, and the second calls System.exit and finishes
        // it.
        Host.idleFor(2000);
        host.onBackPressed();
        assertFalse(host.isFinishing());
        Host.expectExit(host::onBackPressed);
        assertTrue(host.isFinishing());
    }
}
