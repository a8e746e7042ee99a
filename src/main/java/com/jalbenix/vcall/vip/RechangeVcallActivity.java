/*
 * Tops up with a V客卡. The card number and password are both required and are sent with the user id
 * to the recharge URL. rechargeHandler builds the reply handler shared with the Alipay screen,
 * keyed on message codes 1001 to 1003.
 */
package com.jalbenix.vcall.vip;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.jalbenix.vcall.custom.TitleBarActivity;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.tool.Verification;
import com.jalbenix.vcall.util.MessagerUtil;
import com.valnebex.vcall2017.R;

/**
 * V客卡充值：卡号和密码
 */
public class RechangeVcallActivity extends TitleBarActivity {
	private EditText vip_vcall_card, vip_vcall_pwd;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vcall_vip_rechange_vcall);
		mContext = this;
		title("V客卡充值");
		vip_vcall_card = (EditText) findViewById(R.id.vip_vcall_card);
		vip_vcall_pwd = (EditText) findViewById(R.id.vip_vcall_pwd);
		barhandler = rechargeHandler(mContext);
		findViewById(R.id.vip_btn_vcall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String card = vip_vcall_card.getText().toString().trim();
				String pwd = vip_vcall_pwd.getText().toString().trim();
				// && stops at the first empty field, so a missing card number is reported without
				// checking the password.
				if (Verification.verificationNull(mContext, "卡号", card)
						&& Verification.verificationNull(mContext, "密码", pwd)) {
					new StandardTask().execute("queryStandard", MyURLManager.vcallrecharge,
							VCallApp.loginUserId + "&cardNo=" + card + "&cardPwd=" + pwd);
				}
			}
		});
	}

	/**
	 * 充值结果：成功时提示服务器的答复，失败时用对话框显示
	 */
	static Handler rechargeHandler(final Context context) {
		// A no-argument Handler binds to the calling thread's looper; called from onCreate, that
		// is the main thread, which the toasts and dialogs need.
		return new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001:
					MessagerUtil.showToastLong(context, (String) msg.obj);
					break;
				case 1002:
					MessagerUtil.showDialog(context, (String) msg.obj);
					break;
				// 1003 carries no text, so a fixed network-failure message is shown; codes outside
				// 1001 to 1003 are ignored.
				case 1003:
					MessagerUtil.showDialog(context, "充值失败，请检查网络");
					break;
				}
			}
		};
	}
}
