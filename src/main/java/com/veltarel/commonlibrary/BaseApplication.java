/*
 * Application subclass whose onCreate only calls the platform implementation.
 */
package com.veltarel.commonlibrary;

import android.app.Application;

/**
 * 基类Application
 */

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
