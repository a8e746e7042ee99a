package com.jalbenix.vcall.user.calling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalbenix.vcall.tool.VCallApp;

/**
 * 开启原生拨号提示时，把系统拨号器拨出的号码交给回拨界面
 */
public class OutgoingCall extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		if (number == null || number.length() == 0) {
			return;
		}
		// 取消系统的呼叫，改用回拨
		setResultData(null);
		Intent it = new Intent(context, HlpCallingActivity.class);
		it.putExtra("callNo", VCallApp.codeSet + number);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}
}
