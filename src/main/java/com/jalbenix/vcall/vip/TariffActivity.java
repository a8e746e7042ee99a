/*
 * Shows the account's tariff text, fetched once when the screen is created rather than on a button
 * press.
 */
package com.jalbenix.vcall.vip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.jalbenix.vcall.custom.TitleBarActivity;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.tool.VCallApp;
import com.valnebex.vcall2017.R;

/**
 * 资费：显示账号的费率组
 */
public class TariffActivity extends TitleBarActivity {
	private TextView vip_tv_tariff;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vcall_vip_tariff);
		title("资费说明");
		vip_tv_tariff = (TextView) findViewById(R.id.vip_tv_tariff);
		barhandler = new Handler() {
			public void handleMessage(Message msg) {
				// Both 1001 and 1002 carry text for the view and are shown the same way; 1003
				// replaces the text with a fixed failure notice.
				if (msg.what == 1001 || msg.what == 1002) {
					vip_tv_tariff.setText((String) msg.obj);
				} else if (msg.what == 1003) {
					vip_tv_tariff.setText("查询资费失败，请检查网络");
				}
			}
		};
		new StandardTask().execute("queryStandard", MyURLManager.queryTariff, VCallApp.loginUserId);
	}
}
