package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.ePlatform;

/**
 * Stand-in for YSDK's login answer (see YSDKApi).
 */
public class UserLoginRet {
    public int flag;
    public String msg = "";
    public ePlatform platform;
    public String open_id = "";
    public String access_token = "";
    public String pay_token = "";
    public String pf = "";
    public String pf_key = "";
}
