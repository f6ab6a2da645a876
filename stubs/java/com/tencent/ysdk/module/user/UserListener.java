package com.tencent.ysdk.module.user;

/**
 * Stand-in for YSDK's login callback (see YSDKApi).
 */
public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);
}
