package com.tencent.ysdk.module.pay;

/**
 * Stand-in for YSDK's payment callback (see YSDKApi).
 */
public interface PayListener {
    void OnPayNotify(PayRet ret);
}
