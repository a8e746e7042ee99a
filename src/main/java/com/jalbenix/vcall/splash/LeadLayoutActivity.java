package com.jalbenix.vcall.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalbenix.vcall.user.LoginActivity;
import com.valnebex.vcall2017.R;

/**
 * 第一次启动时的引导页，看完后进入登录界面
 */
public class LeadLayoutActivity extends Activity {
	private static final String[] PAGES = { "V客易讯\n回拨电话，清晰省钱", "通讯录一键拨号", "会员中心\n余额、充值、签到" };
	private int page = 0;
	private TextView lead_page_txt;
	private Button lead_btn_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vcall_lead);
		lead_page_txt = (TextView) findViewById(R.id.lead_page_txt);
		lead_btn_next = (Button) findViewById(R.id.lead_btn_next);
		showPage();
		lead_btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (page < PAGES.length - 1) {
					page++;
					showPage();
				} else {
					startActivity(new Intent(LeadLayoutActivity.this, LoginActivity.class));
					finish();
				}
			}
		});
	}

	private void showPage() {
		lead_page_txt.setText(PAGES[page]);
		lead_btn_next.setText(page < PAGES.length - 1 ? "下一页" : "立即体验");
	}
}
