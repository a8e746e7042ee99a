/*
 * Shows a dialog built from vcall_main_dialog with three tappable rows and reports which row was
 * tapped to the BtnListener passed at construction. onCreate sets the layout and registers the
 * dialog itself as the click handler of each row. onClick maps the clicked view id to the matching
 * listener method.
 */
package com.jalbenix.vcall.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valnebex.vcall2017.R;

public class StandardDialog extends Dialog implements android.view.View.OnClickListener
{

	private LinearLayout call_mobile;
	private LinearLayout call_unicom;//获取VIEW关联的布局文件
	private LinearLayout call_telecom;
	/**
	 * Must be non-null, because onClick calls it without a check.
	 */
	private BtnListener listener;
	
	
	public StandardDialog(Context context,BtnListener listener) 
	{
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The rows can be looked up only after setContentView; Dialog runs onCreate when it is
		// first shown.
		this.setContentView(R.layout.vcall_main_dialog);
		call_mobile = (LinearLayout) findViewById(R.id.call_mobile);
		call_mobile.setOnClickListener(this);
		call_unicom = (LinearLayout) findViewById(R.id.call_unicom);
		call_unicom.setOnClickListener(this);
		call_telecom = (LinearLayout) findViewById(R.id.call_telecom);
		call_telecom.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.call_mobile:
			// Each case dismisses the dialog first, then notifies the listener.
			dismiss();
			listener.btn_mobile();
			break;
		case R.id.call_unicom:
			dismiss();
			listener.btn_unicom();
			break;
		case R.id.call_telecom:
			dismiss();
			listener.btn_telecom();
			break;

		// Clicks from any other view id do nothing and leave the dialog open.
		default:
			break;
		}
		
	}

	 /**
	     * 自定义监听接口
	     */
	 public interface BtnListener
	{
		void btn_mobile();
		void btn_unicom();
		void btn_telecom();
		
	}
}
