package com.jalbenix.vcall.bean;

//版本信息，服务器versionlpk.txt的内容
public class VersionInfo {
	public int versionCode;
	public String versionName;
	public String description;
	// 安装包下载地址
	public String url;
}
