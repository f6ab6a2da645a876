package com.xy;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

/**
 * 微信登陆回调Activity
 */
public class WxTargetActivity extends YSDKWXEntryActivity {
}
