package com.jalbenix.vcall.user.calling;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jalbenix.vcall.custom.TitleBarActivity;
import com.jalbenix.vcall.tool.ConfigData;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.util.HttpUtil;
import com.valnebex.vcall2017.R;

/**
 * 回拨：请服务器把当前账号与callNo接通，并显示服务器的答复
 */
public class HlpCallingActivity extends TitleBarActivity {
	private TextView calling_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vcall_calling);
		title("回拨");
		String callNo = getIntent().getStringExtra("callNo");
		((TextView) findViewById(R.id.calling_number)).setText(callNo);
		calling_state = (TextView) findViewById(R.id.calling_state);
		findViewById(R.id.calling_hangup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		barhandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001:
				case 1002:
					calling_state.setText((String) msg.obj);
					break;
				case 1003:
					calling_state.setText("呼叫失败，请检查网络");
					break;
				}
			}
		};
		// Before any login the saved account is null, and goes as "null", as joined text sends it.
		new StandardTask().execute("queryStandard", ConfigData.RevertDial_HttpUrl, "?name="
				+ HttpUtil.encodeParam(String.valueOf(VCallApp.loginUserId)) + "&pwd="
				+ HttpUtil.encodeParam(String.valueOf(VCallApp.loginPassword)) + "&callno="
				+ HttpUtil.encodeParam(callNo));
	}
}
