/*
 * Changes the logged-in user's password. A button click checks that both password fields are
 * filled, then UpdatePwdTask sends the phone, new and old password to the update URL on a
 * background thread. The task reports back to the UI thread by posting a message code to the
 * Handler. On success the stored password is cleared, the login flag is set to "0" and
 * LoginActivity replaces this screen.
 */
package com.jalbenix.vcall.more;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalbenix.vcall.bean.StandardBean;
import com.jalbenix.vcall.custom.TitleBarActivity;
import com.jalbenix.vcall.tool.ConfigData;
import com.jalbenix.vcall.tool.MyURLManager;
import com.jalbenix.vcall.tool.ToolURL;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.user.LoginActivity;
import com.jalbenix.vcall.util.HttpUtil;
import com.jalbenix.vcall.util.MessagerUtil;
import com.valnebex.vcall2017.R;

/**
 * @description:修改用户的密码
 */
public class UpdatePwdActivity extends TitleBarActivity {
	// 原密码
	private EditText more_old_pwd;
	// 新密码
	private EditText more_new_pwd;
	// 修改密码
	private Button more_btn_uppwd;
	/**
	 * Shows the account from VCallApp.loginUserId. The request uses the phone field captured in
	 * init, not this box's current text.
	 */
	private EditText more_phone;

	// 当前登录的用户账号
	private String phone = "";

	private Context mContext;
		// 消息类型
		final int msgUpdateOk = 1001;
		final int msgUpdateFail = 1002;
		final int msgUpdateError = 1003;
		final int msgError = 1004;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.vcall_more_uppassword);
			init();
		}

		private void init() {
			mContext = this;
			//获取当前登录的用户账号
			
			phone = VCallApp.loginUserId;
			title("修改密码");
			more_phone = (EditText) findViewById(R.id.more_phone);
			

			more_phone.setText(phone);
			more_old_pwd = (EditText) findViewById(R.id.more_old_pwd);
			more_new_pwd = (EditText) findViewById(R.id.more_new_pwd);

			more_btn_uppwd = (Button) findViewById(R.id.more_btn_uppwd);
			more_btn_uppwd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (verification()) {
						updatePwd();
					}
				}

				private boolean verification() {
					boolean flag = true;
					String oldpwd = more_old_pwd.getText().toString();
					String newpwd = more_new_pwd.getText().toString();

					// TextUtils.isEmpty is true only for null or length 0, so a password made only
					// of spaces passes this check.
					if (TextUtils.isEmpty(oldpwd) || TextUtils.isEmpty(newpwd)) {
						MessagerUtil.showToast(mContext, "旧密码或新密码不能为空");
						flag = false;
					}

					return flag;
				}
			});
		}

		private void updatePwd() {
			UpdatePwdTask t = new UpdatePwdTask();

			String oldpwd = more_old_pwd.getText().toString();
			String newpwd = more_new_pwd.getText().toString();

			// Each value is passed through HttpUtil.encodeParam and the three are joined with "&".
			// The phone value comes first with no name of its own, followed by the newpwd and
			// oldpwd pairs.
			String update = HttpUtil.encodeParam(phone) + "&newpwd=" + HttpUtil.encodeParam(newpwd)
					+ "&oldpwd=" + HttpUtil.encodeParam(oldpwd);

			// params[0] is the URL and params[1] is the query string built above.
			t.execute(MyURLManager.updatePwd, update);
		}

		class UpdatePwdTask extends AsyncTask<Object, Integer, String> {
			@Override
			protected String doInBackground(Object... params) {
				rdoInBackground(params);
				return null;
			}

			private void rdoInBackground(Object... params) {

				String url = (String) params[0];
				// Despite its name, this local holds the whole query string, not just the phone
				// number.
				String phone = (String) params[1];
				try {
					// Any exception thrown here, including while reading the bean, is turned into
					// msgUpdateError with a fixed message.
					StandardBean stadbean = ToolURL.queryModelBean(url, phone);
					if (stadbean.getBoo().equals("true")) {

						Message msg = handler.obtainMessage(msgUpdateOk, stadbean.getMessage());
						handler.sendMessage(msg);
					} else {

						Message msg = handler.obtainMessage(msgUpdateFail, stadbean.getMessage());
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage(msgUpdateError, "修改密码失败");
					handler.sendMessage(msg);
				}

			}
		}

		/**
		 * Created during field initialization on the main thread, so handleMessage runs on the UI
		 * thread and may safely show toasts and dialogs.
		 */
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case msgUpdateOk:
					MessagerUtil.showToast(mContext, (String) msg.obj);
					toLogin();
					break;
				case msgUpdateFail:
					MessagerUtil.showDialog(mContext, (String) msg.obj);
					break;
				case msgUpdateError:
					MessagerUtil.showDialog(mContext, (String) msg.obj);
					break;
				case msgError:
					MessagerUtil.showToast(mContext, "修改失败！");
					break;
				}
			}
		};

		private void toLogin() {
			// Clears the in-memory password and saves "keyLoginned" as "0" before LoginActivity
			// opens. finish removes this screen from the back stack.
			VCallApp.loginPassword="";
			ConfigData cd=new ConfigData(getApplicationContext());
			cd.saveWithoutUserName("keyLoginned", "0");
			startActivity(new Intent().setClass(this, LoginActivity.class));
			this.finish();
			
		}
	}
