package com.tencent.ysdk.framework.common;

/**
 * Stand-in for YSDK's result flags (see YSDKApi).
 */
public class eFlag {
    public static final int Succ = 0;
    public static final int Login_Failed = 3100;
    public static final int Pay_Failed = 4001;
}
