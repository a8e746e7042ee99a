/*
 * Input checks that show a toast and return false on failure, letting callers stop early.
 */
package com.jalbenix.vcall.tool;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenix.vcall.util.MessagerUtil;
import com.jalbenix.vcall.util.NetworkUtil;

public class Verification {

	/**
	 * 验证网络是否可用
	 * 
	 * @param mContext
	 */
	public static boolean verificationNetworkOk(Context mContext) {
		if (!NetworkUtil.isNetworkOk(mContext)) {
			MessagerUtil.showToast(mContext, "网络不可用，请先开启WIFI或者数据网络！");
			return false;
		}
		return true;
	}

	/**
	 * 验证strs[1]是否为空，如果为空就弹出以strs[0]开头的提示信息
	 * 
	 * @param mContext
	 * @param strs
	 * @return 不为空：true
	 */
	public static boolean verificationNull(Context mContext, String... strs) {
		boolean isNext = false;
		// With fewer than two arguments it returns false and shows nothing; verificationNull(ctx,
		// "账号", "") shows "账号不能为空" and returns false.
		if (1 < strs.length) {
			if (TextUtils.isEmpty(strs[1])) {
				MessagerUtil.showToast(mContext, strs[0] + "不能为空");
			} else {
				isNext = true;
			}
		}
		return isNext;
	}

}
