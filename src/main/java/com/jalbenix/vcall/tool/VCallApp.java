/*
 * Holds process-wide session values as statics and fills them in onCreate from the ConfigData
 * preferences, so every component can read the saved login, skin and code settings.
 */
package com.jalbenix.vcall.tool;

import android.app.Application;

public class VCallApp extends Application {
	public static boolean isDirect = false; // 是否是直拨

	// 用户id和密码
	public static String loginUserId = "";
	public static String loginPassword = "";
	public static String sipUserId = "";
	public static String sipPassword = "";
	public static String skinpeeler = "";
	public static String codeSet = "";
	public static String on_off_tag = "1";
	public static String musicSwitch = "true";
	@Override
	public void onCreate() {
		ConfigData cd = new ConfigData(this.getApplicationContext());
		// readWithoutUserName returns null for an unset key, so loginUserId, loginPassword and
		// on_off_tag can become null despite their initial values.
		loginUserId = cd.readWithoutUserName(ConfigData.keyLoginUser);
		loginPassword = cd.readWithoutUserName(ConfigData.keyLoginPassword);
		skinpeeler = cd.readSkin(ConfigData.keySkin);
		codeSet = cd.readCode(ConfigData.keyCode);
		on_off_tag = cd.readWithoutUserName(ConfigData.keyIfOpenDialorConfirmDialog);
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
