/*
 * Daily check-in. The button sends the user id to the sign-in URL as a queryStandard task, and the
 * handler shows the reply in the text view.
 */
package com.jalbenix.vcall.vip;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jalbenix.vcall.custom.TitleBarActivity;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.util.MessagerUtil;
import com.valnebex.vcall2017.R;

/**
 * 每日签到
 */
public class SignActivity extends TitleBarActivity {
	private TextView vip_tv_sign;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vcall_vip_sign);
		mContext = this;
		title("每日签到");
		vip_tv_sign = (TextView) findViewById(R.id.vip_tv_sign);
		barhandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001:
					vip_tv_sign.setText((String) msg.obj);
					break;
				// 1002 also opens a dialog with the reply, while 1001 only updates the text.
				case 1002:
					vip_tv_sign.setText((String) msg.obj);
					MessagerUtil.showDialog(mContext, (String) msg.obj);
					break;
				// On 1003 the text view keeps its previous content and only a toast reports the
				// failure.
				case 1003:
					MessagerUtil.showToast(mContext, "签到失败，请检查网络");
					break;
				}
			}
		};
		findViewById(R.id.vip_btn_sign).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new StandardTask().execute("queryStandard", MyURLManager.querySign, VCallApp.loginUserId);
			}
		});
	}
}
