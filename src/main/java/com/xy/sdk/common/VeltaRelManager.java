/*
 * Forwards a host's lifecycle calls to the platform plugin from VELTAREL.getInstance(), after init
 * has copied the host's settings into XYConfig. The expected order is setCallback, then init, then
 * onCreate, which either reports CODE_NO_WEBGL or creates the plugin and opens MainActivity. The
 * other methods pass each activity event through to the matching plugin call.
 */
package com.xy.sdk.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.veltarel.commonlibrary.VELTAREL;
import com.veltarel.commonlibrary.VELTARELInterface;
import com.xy.sdk.common.bean.XYConfig;
import com.xy.sdk.common.callback.XYCallback;
import com.xy.sdk.log.LogUtil;

import java.lang.reflect.Field;

/**
 * Joins the splash and the SDK host screen onto the channel plugin and opens the game screen.
 */
public class VeltaRelManager {
    /**
     * Codes handed to XYCallback: CODE_INIT with the settings bundle after init, and CODE_NO_WEBGL
     * from onCreate.
     */
    public static final int CODE_INIT = 1;
    public static final int CODE_NO_WEBGL = 2;

    private static VeltaRelManager instance;

    /**
     * Set by the splash's WebGL check page.
     */
    public boolean supportsWebGL = false;
    private XYCallback callback;
    /**
     * Fixed when the manager is built, so the plugin returned at that moment serves every later
     * call.
     */
    private final VELTARELInterface plugin = VELTAREL.getInstance();
    /**
     * True only while onBackPressed is forwarding a back key to the plugin.
     */
    private boolean backPressing = false;

    public static VeltaRelManager getInstance() {
        if (instance == null)
            instance = new VeltaRelManager();
        return instance;
    }

    public void setCallback(XYCallback callback) {
        this.callback = callback;
    }

    /**
     * Copies the bundle's keys into the XYConfig fields of the same names, then starts the plugin.
     */
    public void init(Activity activity, Bundle bundle) {
        for (String key : bundle.keySet()) {
            try {
                Field field = XYConfig.class.getField(key);
                // getField finds only public fields, and set with a null target works for static
                // ones; a key with no such field, or a value of the wrong type, throws and is
                // logged and left out.
                field.set(null, bundle.get(key));
            } catch (Exception e) {
                LogUtil.d("init: no setting " + key);
            }
        }
        plugin.doInit(activity, bundle, activity.getApplicationContext());
        // The callback must be set before init; the whole bundle is passed on, including keys that
        // matched no field.
        callback.onSuccess(CODE_INIT, bundle);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // When WebGL is required but not detected, neither the plugin nor the game screen is
        // started.
        if (XYConfig.mustWebGL && !supportsWebGL) {
            callback.onFail(CODE_NO_WEBGL, "WebGL is not supported");
            return;
        }
        plugin.doCreate(activity);
        activity.startActivity(new Intent(activity, com.tencent.tmgp.mjzjzdtsjx.MainActivity.class));
    }

    /**
     * The app already runs when the splash is not the root of its task.
     */
    public boolean shouldFinishSplash(Activity activity) {
        return !activity.isTaskRoot();
    }

    /**
     * The plugin's back handling calls activity.onBackPressed() again on a second press; that
     * nested call ends here so that the plugin goes on to finish the app.
     */
    public void onBackPressed(Activity activity) {
        if (backPressing) {
            return;
        }
        backPressing = true;
        try {
            // No web view is passed; the activity fills both remaining arguments.
            plugin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK),
                    null, activity, activity);
        } finally {
            // Reset in finally, so an exception from the plugin does not leave later back presses
            // ignored.
            backPressing = false;
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        plugin.doActivityResult(requestCode, resultCode, data, activity);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        plugin.doConfigurationChanged(newConfig);
    }

    public void onStart(Activity activity) {
        plugin.doStart(activity);
    }

    public void onRestart(Activity activity) {
        plugin.doRestart(activity);
    }

    public void onResume(Activity activity) {
        plugin.doResume(activity, null);
    }

    public void onPause(Activity activity) {
        plugin.doPause(activity);
    }

    public void onStop(Activity activity) {
        plugin.doStop(activity);
    }

    public void onDestroy(Activity activity) {
        plugin.doDestory(activity, null);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        plugin.doNewIntent(intent);
    }

    /**
     * No-ops: these events are not passed to the plugin.
     */
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    /**
     * The splash's events reuse the game screen's handlers, so the plugin sees them the same way.
     */
    public void onSplashNewIntent(Activity activity, Intent intent) {
        onNewIntent(activity, intent);
    }

    public void onSplashPause(Activity activity) {
        onPause(activity);
    }

    public void onSplashResume(Activity activity) {
        onResume(activity);
    }
}
