/*
 * Concrete splash screen: when the base class calls goToMainActivity, it logs the call and moves
 * on to MainActivity.
 */
package com.xy;

import com.xy.sdk.log.LogUtil;
import com.xy.sdk.common.ui.BaseSplashActivity;

/**
 * 启动页
 */
public class SplashActivity extends BaseSplashActivity {
    @Override
    public void goToMainActivity() {
        LogUtil.d("SplashActivity     goToMainActivity");
        goToActivity(MainActivity.class);
    }
}
