/*
 * Tops up through Alipay. The entered amount and the logged-in user id go to the recharge URL as a
 * queryStandard task. Replies go to the same handler the card recharge screen builds.
 */
package com.jalbenix.vcall.vip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalbenix.vcall.custom.TitleBarActivity;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.tool.Verification;
import com.valnebex.vcall2017.R;

/**
 * 支付宝充值：输入金额，提交支付订单
 */
public class RechangeAilpayActivity extends TitleBarActivity {
	private EditText vip_ailpay_money;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vcall_vip_rechange_ailpay);
		mContext = this;
		title("支付宝充值");
		vip_ailpay_money = (EditText) findViewById(R.id.vip_ailpay_money);
		barhandler = RechangeVcallActivity.rechargeHandler(mContext);
		findViewById(R.id.vip_btn_ailpay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String money = vip_ailpay_money.getText().toString().trim();
				// Nothing is sent unless Verification.verificationNull accepts the trimmed amount.
				if (Verification.verificationNull(mContext, "充值金额", money)) {
					// For user 13800000001 paying 50, the parameter string is
					// "13800000001&money=50&type=alipay".
					new StandardTask().execute("queryStandard", MyURLManager.vcallrecharge,
							VCallApp.loginUserId + "&money=" + money + "&type=alipay");
				}
			}
		});
	}
}
