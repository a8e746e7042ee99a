package com.jalbenix.vcall.user;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalbenix.vcall.bean.Login;
import com.jalbenix.vcall.bean.StandardBean;
import com.jalbenix.vcall.custom.TitleBarActivity;
import com.jalbenix.vcall.home.HomeActivity;
import com.jalbenix.vcall.tool.ConfigData;
import com.jalbenix.vcall.tool.ToolURL;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.tool.Verification;
import com.jalbenix.vcall.util.MessagerUtil;
import com.valnebex.vcall2017.R;

/**
 * 登录与注册
 */
public class LoginActivity extends TitleBarActivity implements View.OnClickListener {
	// 直接注册的用户不属于任何代理
	private static final String DAILI_ID = "0";
	private EditText login_phone, login_pwd, login_card, login_card_pwd;
	private ConfigData cd;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		cd = new ConfigData(this);
		// 已登录时直接进入主页
		if ("1".equals(cd.readWithoutUserName(ConfigData.keyLoginned))) {
			VCallApp.loginUserId = cd.readWithoutUserName(ConfigData.keyLoginUser);
			VCallApp.loginPassword = cd.readWithoutUserName(ConfigData.keyLoginPassword);
			goHome();
			return;
		}
		setContentView(R.layout.vcall_login);
		title("登录");
		login_phone = (EditText) findViewById(R.id.login_phone);
		login_pwd = (EditText) findViewById(R.id.login_pwd);
		login_card = (EditText) findViewById(R.id.login_card);
		login_card_pwd = (EditText) findViewById(R.id.login_card_pwd);
		login_phone.setText(VCallApp.loginUserId);
		login_pwd.setText(VCallApp.loginPassword);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_btn_register_phone).setOnClickListener(this);
		findViewById(R.id.login_btn_register_card).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String phone = login_phone.getText().toString().trim();
		String pwd = login_pwd.getText().toString().trim();
		switch (v.getId()) {
		case R.id.login_btn:
			if (Verification.verificationNull(mContext, "手机号", phone)
					&& Verification.verificationNull(mContext, "密码", pwd)
					&& Verification.verificationNetworkOk(mContext)) {
				new LoginTask().execute(phone, pwd);
			}
			break;
		case R.id.login_btn_register_phone:
			if (Verification.verificationNull(mContext, "手机号", phone)
					&& Verification.verificationNetworkOk(mContext)) {
				new RegisterTask().execute(phone, DAILI_ID);
			}
			break;
		case R.id.login_btn_register_card:
			String card = login_card.getText().toString().trim();
			String cardPwd = login_card_pwd.getText().toString().trim();
			if (Verification.verificationNull(mContext, "手机号", phone)
					&& Verification.verificationNull(mContext, "卡号", card)
					&& Verification.verificationNull(mContext, "卡密", cardPwd)
					&& Verification.verificationNetworkOk(mContext)) {
				new RegisterTask().execute(phone, card, cardPwd);
			}
			break;
		default:
			break;
		}
	}

	private void goHome() {
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

	class LoginTask extends AsyncTask<String, Integer, Login> {
		private String phone, pwd;

		@Override
		protected Login doInBackground(String... params) {
			phone = params[0];
			pwd = params[1];
			try {
				return ToolURL.login(phone, pwd);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Login result) {
			if (result == null) {
				MessagerUtil.showToast(mContext, "登录失败，请检查网络");
			} else if ("true".equals(result.getBoo())) {
				cd.saveWithoutUserName(ConfigData.keyLoginUser, phone);
				cd.saveWithoutUserName(ConfigData.keyLoginPassword, pwd);
				cd.saveWithoutUserName(ConfigData.keyLoginned, "1");
				VCallApp.loginUserId = phone;
				VCallApp.loginPassword = pwd;
				goHome();
			} else {
				MessagerUtil.showDialog(mContext, result.getMessage());
			}
		}
	}

	/**
	 * 两个参数为手机号注册，三个参数为V客卡注册
	 */
	class RegisterTask extends AsyncTask<String, Integer, StandardBean> {
		@Override
		protected StandardBean doInBackground(String... params) {
			try {
				return params.length == 2 ? ToolURL.registerPhone(params) : ToolURL.registerCard(params);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(StandardBean result) {
			MessagerUtil.showDialog(mContext, result == null ? "注册失败，请检查网络" : result.getMessage());
		}
	}
}
