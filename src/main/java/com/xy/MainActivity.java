/*
 * Hosts the game screen. onCreate builds a Bundle of fixed launch settings, registers a result
 * callback, initialises the VeltaRelManager singleton with that bundle, and then passes it the
 * create event. After that, every lifecycle, intent, permission and activity-result callback this
 * class overrides is forwarded to the same singleton. That makes the manager the single owner of
 * the game's runtime state.
 */
package com.xy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tencent.tmgp.mjzjzdtsjx.R;
import com.xy.sdk.common.util.ResourceUtil;
import com.xy.sdk.common.VeltaRelManager;
import com.xy.sdk.common.callback.XYCallback;

/**
 * Host activity for the SDK; every lifecycle callback is forwarded to VeltaRelManager after the
 * framework call.
 */
public class MainActivity extends Activity {
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		VeltaRelManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the framework's default of finishing the activity does not run.
		// What back does is left entirely to the manager.
		VeltaRelManager.getInstance().onBackPressed(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		VeltaRelManager.getInstance().onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Runs before super.onCreate, with the fade animation ids resolved by name from the anim
		// resources. BaseSplashActivity.goToActivity uses the same pair.
		overridePendingTransition(ResourceUtil.getId(this, "anim", "xyyou_fade_in"),
                ResourceUtil.getId(this, "anim", "xyyou_fade_out"));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The keys are the contract with init, so a misspelled key is simply a missing setting.
		// All values are fixed for this build: portrait, no WebGL requirement, and the platform
		// shown.
		Bundle bundle = new Bundle();
        bundle.putInt("scale", 100);//资源大小
        bundle.putString("gameId", "82");
        bundle.putString("etype", "android_ysdk");
		bundle.putString("extraUa", ";android_ysdk;yybversion1");
        bundle.putString("ginger", "one");
        bundle.putString("pushPid", "");
        bundle.putString("productName", "元宝");//商品名称
        bundle.putBoolean("isLandscape", false);        // 横竖屏
        bundle.putBoolean("isSimulator", false);
        bundle.putBoolean("isLoadAssets", false);    // 加载大H5资源
        bundle.putBoolean("mustWebGL", false);// 是否需要WebGL
        bundle.putBoolean("isPCLogin", false);
        bundle.putBoolean("isPirate", false);
        bundle.putBoolean("isShowXYPlatform", true);//是否显示平台

		// Both methods are empty, so success and failure reports delivered to this callback are
		// ignored. It is registered before init is called.
		VeltaRelManager.getInstance().setCallback(new XYCallback() {
			@Override
			public void onFail(int code, String msg) {

			}

			@Override
			public void onSuccess(int code, Bundle data) {

			}
		});

		// init runs before the create event is forwarded, so the manager already holds these
		// settings when it handles onCreate.
		VeltaRelManager.getInstance().init(this, bundle);

        VeltaRelManager.getInstance().onCreate(this,savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VeltaRelManager.getInstance().onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		VeltaRelManager.getInstance().onNewIntent(this,intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		VeltaRelManager.getInstance().onPause(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		VeltaRelManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		VeltaRelManager.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		VeltaRelManager.getInstance().onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		VeltaRelManager.getInstance().onSaveInstanceState(this,outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		VeltaRelManager.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		VeltaRelManager.getInstance().onStop(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		VeltaRelManager.getInstance().onWindowFocusChanged(this, hasFocus);
	}
}
