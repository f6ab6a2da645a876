/*
 * Shows a payment confirmation for an amount and lets the user switch between that payment view
 * and a balance view. Both amounts come from int extras on the launching intent. The two action
 * buttons close the activity with a result code for the caller to read. The back and balance
 * buttons only swap the texts and visibilities of the same views, so the screen switches between
 * the two views in place.
 */
package com.xy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.res.Resources;

public class CheckBalanceActivity extends Activity {
	private TextView tv_title,tv_money,tv_tip,btn_otherPay,btn_comfirmPay, tv_bottomTip;
	private ImageView btn_back;
	private RelativeLayout btn_ysdkbalance;
	private int balance;
	private int payMoney;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Resources.Layout.activity_check_balance);
		Intent intent = getIntent();
		
		// A missing extra reads as 0, so the screen then shows a zero amount and a zero balance.
		if(intent != null){
			balance = intent.getIntExtra("ysdkBalance", 0);
			payMoney = intent.getIntExtra("payMoney", 0);
		}
		else {
			// Without an intent there are no amounts to show, so the activity closes before any
			// view is looked up.
			finish();
			return;
		}
		
		tv_title = findViewById(Resources.Id.tv_title_ysdk);
		tv_money = findViewById(Resources.Id.tv_money_ysdk);
		tv_tip = findViewById(Resources.Id.tv_tip_ysdk);
		tv_bottomTip = findViewById(Resources.Id.tv_bottomTip_ysdk);
		btn_otherPay = findViewById(Resources.Id.btn_otherPay_ysdk);
		btn_comfirmPay = findViewById(Resources.Id.btn_comfirmPay_ysdk);
		btn_back = findViewById(Resources.Id.btn_back_ysdk);
		btn_ysdkbalance = findViewById(Resources.Id.btn_ysdkbalance_ysdk);
		
		tv_title.setText("应用宝提示");
		tv_tip.setText("注：将扣除"+payMoney+"应用宝余额进行充值");
		tv_money.setText("￥" + payMoney);
		tv_bottomTip.setText("将扣除" + payMoney + "元进行充值");
		// These visibilities form the payment view; the back handler restores the same set.
		tv_bottomTip.setVisibility(View.GONE);
		btn_otherPay.setVisibility(View.VISIBLE);
		btn_back.setVisibility(View.GONE);
		btn_ysdkbalance.setVisibility(View.VISIBLE);
		
		btn_otherPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 2902 means "pay another way" and 2903 means "confirm"; the caller tells them
				// apart by resultCode.
				setResult(2902);
				finish();
			}
		});
		
		btn_comfirmPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(2903);
				finish();
			}
		});
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Restores the payment view set up in onCreate. tv_bottomTip keeps the text set
				// there, since it is only hidden here, not rewritten.
				tv_title.setText("应用宝提示");
				tv_tip.setText("注：将扣除" + payMoney + "应用宝余额进行充值");
				tv_money.setText("￥" + payMoney);
				tv_bottomTip.setVisibility(View.GONE);
				btn_otherPay.setVisibility(View.VISIBLE);
				btn_back.setVisibility(View.GONE);
				btn_ysdkbalance.setVisibility(View.VISIBLE);
			}
		});
		
		btn_ysdkbalance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switches to the balance view, showing the stored balance rather than payMoney.
				// The back button becomes the only way back to the payment buttons.
				tv_title.setText("余额查询");
				tv_tip.setText("注：余额为历史未到账的充值金额");
				tv_money.setText("余额：" + balance + "元");
				btn_otherPay.setVisibility(View.GONE);
				tv_bottomTip.setVisibility(View.VISIBLE);
				btn_back.setVisibility(View.VISIBLE);
				btn_ysdkbalance.setVisibility(View.GONE);
			}
		});

	}
}
