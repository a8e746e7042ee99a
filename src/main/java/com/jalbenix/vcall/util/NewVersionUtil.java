/*
 * Compares a version description from the server with the installed app and offers the update.
 * getVersionInfo fetches and parses the JSON. procVersion compares its versionCode with the
 * installed one, then shows a dialog whose 下载 button opens versionInfo.url, or a toast when the
 * app is already current.
 */
package com.jalbenix.vcall.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.jalbenix.vcall.bean.VersionInfo;
import com.google.gson.Gson;

/**
 * 版本升级
 */
public class NewVersionUtil {
	private Context context;
	private VersionInfo versionInfo;

	public NewVersionUtil(Context context, Handler handler, VersionInfo versionInfo) {
		this.context = context;
		this.versionInfo = versionInfo;
	}

	/**
	 * 读取服务器上的版本说明，取不到时返回null
	 */
	public static VersionInfo getVersionInfo(String url) {
		try {
			return new Gson().fromJson(HttpUtil.getUrl(null, url, "UTF-8"), VersionInfo.class);
		} catch (Exception e) {
			// Any failure, whether network or parsing, becomes null, and procVersion reads
			// versionInfo without a check.
			return null;
		}
	}

	/**
	 * 有新版本时提示下载，否则告知已是最新版本
	 * 
	 * @param silent 为true时已是最新版本不提示
	 */
	public void procVersion(boolean silent) {
		// If the package lookup fails, current stays 0, so any server versionCode above 0 is
		// offered as new.
		int current = 0;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (versionInfo.versionCode > current) {
			new AlertDialog.Builder(context).setTitle("发现新版本 " + versionInfo.versionName)
					.setMessage(versionInfo.description)
					.setPositiveButton("下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.url)));
						}
					}).setNegativeButton("以后再说", null).show();
		} else if (!silent) {
			MessagerUtil.showToast(context, "当前已是最新版本");
		}
	}
}
