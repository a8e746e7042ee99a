package com.jalbenix.vcall.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告与皮肤主题的全局数据
 */
public class AdvCarCommon {
	// 广告文字，一个空格表示没有广告
	public static String advinfo = " ";
	public static String advlink = "";
	// 广告图片，第一张作闪图
	public static List<Bitmap> listPics = new ArrayList<Bitmap>();
	// 图片的链接，下标与listPics相同
	public static List<String> Listpicslink = new ArrayList<String>();
	// 本次下载的图片路径
	public static List<String> listPicsPath = new ArrayList<String>();
	// 广告图片保存目录
	public static String SAVEPCPATH = Environment.getExternalStorageDirectory().getPath() + "/vcall/adv/";
	// 皮肤主题名称
	public static String themeskin1, themeskin2, themeskin3, themeskin4, themeskin5;
}
