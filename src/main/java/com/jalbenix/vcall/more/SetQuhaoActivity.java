/*
 * Area-code settings screen: the field is prefilled with the global VCallApp.codeSet, and the
 * button saves the trimmed input. A non-empty value is written both to that global and through
 * ConfigData under "keyCode", then confirmed by a toast; empty input only shows a warning.
 */
package com.jalbenix.vcall.more;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalbenix.vcall.custom.TitleBarActivity;
import com.jalbenix.vcall.tool.ConfigData;
import com.jalbenix.vcall.tool.VCallApp;
import com.jalbenix.vcall.util.MessagerUtil;
import com.valnebex.vcall2017.R;

/**
 * 區號设置
 */
public class SetQuhaoActivity extends TitleBarActivity {
	private EditText ex_more_quhao;
	private Button more_btn_quhao;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vcall_main_quhao);
		mContext = this;
		/**
		 * 标题
		 */
		title("区号设置");
		init();
	}

	/**
	 * 初始化组件
	 */
	private void init() {
		ex_more_quhao = (EditText) findViewById(R.id.ed_more_quhao);
		more_btn_quhao = (Button) findViewById(R.id.more_btn_quhao);
		
		// Shows the code currently held in memory, so the field opens with the last saved value.
		ex_more_quhao.setText(VCallApp.codeSet);
		
		more_btn_quhao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means "  010 " is saved as "010", and input made only of spaces counts
				// as empty and is refused.
				String quhao = ex_more_quhao.getText().toString().trim();
				// Only emptiness is checked; any other text is accepted as entered.
				if (quhao.length() != 0) {
					//把区号保存到VCallApp全局变量
					VCallApp.codeSet=quhao;
					ConfigData cd = new ConfigData(SetQuhaoActivity.this);
					cd.saveCode("keyCode", VCallApp.codeSet);
					MessagerUtil.showToastLong(mContext,"您已将区号成功设置为" + quhao);
				}else {
					MessagerUtil.showToastLong(mContext,"输入的区号不能为空");
				}
			}
		});
	}
	
}
