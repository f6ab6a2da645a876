/*
 * Opens the balance screen with payMoney and ysdkBalance extras and checks its text, which buttons
 * show, and the result code each choice returns. The same screen swaps between the amount due and
 * the balance view on its buttons, while confirm and other-pay each set a result and finish.
 */
package com.xy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xy.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckBalanceTest {

    /**
     * setup runs create, start and resume, so the views exist when the tests read them.
     */
    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(CheckBalanceActivity.class, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void paymentAndBalanceViewsSwapOnTheirButtons() {
        // The amount comes from payMoney, so 6 renders as "￥6", and the back button stays hidden
        // until the balance view is opened.
        Activity screen = open(new Intent().putExtra("ysdkBalance", 100).putExtra("payMoney", 6));
        assertEquals("￥6", text(screen, Resources.Id.tv_money_ysdk));
        assertEquals(View.GONE, shown(screen, Resources.Id.btn_back_ysdk));

        screen.findViewById(Resources.Id.btn_ysdkbalance_ysdk).performClick();
        assertEquals("余额：100元", text(screen, Resources.Id.tv_money_ysdk));
        assertEquals(View.GONE, shown(screen, Resources.Id.btn_otherPay_ysdk));
        assertEquals(View.VISIBLE, shown(screen, Resources.Id.btn_back_ysdk));
        assertEquals(View.VISIBLE, shown(screen, Resources.Id.tv_bottomTip_ysdk));

        screen.findViewById(Resources.Id.btn_back_ysdk).performClick();
        assertEquals("￥6", text(screen, Resources.Id.tv_money_ysdk));
        assertEquals(View.VISIBLE, shown(screen, Resources.Id.btn_otherPay_ysdk));
        assertEquals(View.VISIBLE, shown(screen, Resources.Id.btn_ysdkbalance_ysdk));
    }

    @Test
    public void choicesComeBackAsResults() {
        // Only payMoney is passed, yet confirm still returns 2903 and finishes, so that choice
        // does not need the balance extra.
        Activity confirm = open(new Intent().putExtra("payMoney", 6));
        confirm.findViewById(Resources.Id.btn_comfirmPay_ysdk).performClick();
        assertEquals(2903, shadowOf(confirm).getResultCode());
        assertTrue(confirm.isFinishing());

        Activity other = open(new Intent().putExtra("payMoney", 6));
        other.findViewById(Resources.Id.btn_otherPay_ysdk).performClick();
        assertEquals(2902, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }

    @Test
    public void noAmountsShowNothingOwed() {
        // With neither extra, the amount shown falls back to 0.
        assertEquals("￥0", text(open(new Intent()), Resources.Id.tv_money_ysdk));
    }
}
