package com.jalbenix.vcall.tool;

public class UpdateAPP {
	// 依次尝试的升级地址前缀
	public static String[] keyHttpUrlPref = { MyURLManager.updateAPP + "update",
			"http://skins.example:8088/theme/update" };
}
