package com.tencent.ysdk.api;

import com.tencent.ysdk.framework.common.eFlag;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Stand-in for YSDK, the channel's sign-in and billing service, which no registry serves. It
 * holds only what the plugin calls. Nobody is signed in, the balance is 0 and every payment
 * answers unpaid, unless a test's own call says otherwise through the set...ForTest methods.
 */
public class YSDKApi {
    private static UserListener userListener;
    private static UserLoginRet signedInUser;
    private static int balance;
    private static boolean paying;

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    /**
     * Answers the signed-in user of that platform, else a failed login.
     */
    public static void login(ePlatform platform) {
        UserLoginRet ret = signedInUser;
        if (ret == null || ret.platform != platform) {
            ret = new UserLoginRet();
            ret.flag = eFlag.Login_Failed;
            ret.msg = "not signed in";
            ret.platform = platform;
        }
        userListener.OnLoginNotify(ret);
    }

    public static int getBalance() {
        return balance;
    }

    public static void recharge(String zoneId, String saveValue, PayListener listener) {
        PayRet ret = new PayRet();
        ret.flag = paying ? eFlag.Succ : eFlag.Pay_Failed;
        ret.payState = paying ? PayRet.PAYSTATE_PAYSUCC : PayRet.PAYSTATE_PAYERROR;
        listener.OnPayNotify(ret);
    }

    public static void setSignedInUserForTest(UserLoginRet user) {
        signedInUser = user;
    }

    public static void setBalanceForTest(int testBalance) {
        balance = testBalance;
    }

    public static void setPayingForTest(boolean testPaying) {
        paying = testPaying;
    }
}
