/*
 * Shows a dialog built from vcall_money_dialog with three amount rows and reports the tapped row
 * to the BtnMoneyListener passed in. onCreate sets the layout and makes the dialog the click
 * handler of each row. onClick matches the view id, dismisses the dialog, then calls btn_thirty,
 * btn_fifty or btn_hundred.
 */
package com.jalbenix.vcall.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valnebex.vcall2017.R;

public class StandardMoneyDialog extends Dialog implements android.view.View.OnClickListener
{

	
	private LinearLayout money_thirty;
	private LinearLayout money_fifty;//获取VIEW关联的布局文件
	private LinearLayout money_hundred;
	/**
	 * Not null-checked, because onClick calls it directly.
	 */
	private BtnMoneyListener listener;
	
	public StandardMoneyDialog(Context context,BtnMoneyListener listener) 
	{
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The three rows exist only once this layout is set, which happens when the dialog is
		// first shown.
		this.setContentView(R.layout.vcall_money_dialog);
		money_thirty = (LinearLayout) findViewById(R.id.money_thirty);
		money_thirty.setOnClickListener(this);
		money_fifty = (LinearLayout) findViewById(R.id.money_fifty);
		money_fifty.setOnClickListener(this);
		money_hundred = (LinearLayout) findViewById(R.id.money_hundred);
		money_hundred.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.money_thirty:
			dismiss();
			listener.btn_thirty();
			break;
		case R.id.money_fifty:
			dismiss();
			listener.btn_fifty();
			break;
		case R.id.money_hundred:
			dismiss();
			listener.btn_hundred();
			break;		

		// Clicks from any other view are ignored and leave the dialog open.
		default:
			break;
		}
		
	}

	 /**
	     * 自定义监听接口
	     */
	 public interface BtnMoneyListener
	{
		void btn_thirty();
		void btn_fifty();
		void btn_hundred();
		
	}
}
