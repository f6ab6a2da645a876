package com.tencent.ysdk.module.pay;

/**
 * Stand-in for YSDK's payment answer (see YSDKApi).
 */
public class PayRet {
    public static final int PAYSTATE_PAYSUCC = 0;
    public static final int PAYSTATE_PAYERROR = 2;
    public int flag;
    public int payState;
}
