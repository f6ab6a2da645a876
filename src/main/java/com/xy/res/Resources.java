/*
 * Re-exports the app's generated layout and view ids as constants, so that the com.xy screens can
 * refer to them by these names.
 */
package com.xy.res;

import com.tencent.tmgp.mjzjzdtsjx.R;

/**
 * The app's resource ids used by the com.xy screens.
 */
public class Resources {
    public static class Layout {
        /**
         * The balance screen's layout, whose views are listed under Id.
         */
        public static final int activity_check_balance = R.layout.activity_check_balance;
    }

    public static class Id {
        public static final int tv_title_ysdk = R.id.tv_title_ysdk;
        public static final int tv_money_ysdk = R.id.tv_money_ysdk;
        public static final int tv_tip_ysdk = R.id.tv_tip_ysdk;
        public static final int tv_bottomTip_ysdk = R.id.tv_bottomTip_ysdk;
        public static final int btn_otherPay_ysdk = R.id.btn_otherPay_ysdk;
        public static final int btn_comfirmPay_ysdk = R.id.btn_comfirmPay_ysdk;
        public static final int btn_back_ysdk = R.id.btn_back_ysdk;
        public static final int btn_ysdkbalance_ysdk = R.id.btn_ysdkbalance_ysdk;
    }
}
