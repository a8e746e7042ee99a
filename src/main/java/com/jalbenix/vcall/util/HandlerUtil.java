package com.jalbenix.vcall.util;

import android.os.Message;

public class HandlerUtil {

	public static Message obtainMessage(int what, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		return msg;
	}
}
