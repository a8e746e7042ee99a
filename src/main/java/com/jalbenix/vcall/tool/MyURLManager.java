/*
 * Static URLs for the app server's account pages. Each one joins HomeURL, an endpoint and "?name="
 * so callers only append the account name. Skin theme list, archive and thumbnail URLs hang off
 * themeMain. flashBoo is a shared flag that other screens set and test.
 */
package com.jalbenix.vcall.tool;

/**
 * The derived URLs are built once, in field order, when the class initializes; reassigning HomeURL
 * later does not change them.
 */
public class MyURLManager {
	// 判断待机界面是否刷新
	public static Boolean flashBoo = false;
	// url
	public static String HomeURL = "http://appserver.example:8080/app/";
	//找回密码
	public static String findPassword =HomeURL+"CallUpdarePwd?name=";
	//查询余额
	public static String queryMoneyurl = HomeURL+"QueryMoney?name=";
	//查询有效期
	public static String queryValidurl = HomeURL+"QueryEndtime?name=";
	//签到
	public static String querySign = HomeURL+"Qiandao?name=";
	//充值
	public static String vcallrecharge = HomeURL+"Balance?name=";
	//缴费
	public static String callrecharge = HomeURL+"yibao?name=";
	//关于
	public static String vcallAbout = HomeURL+"gongsi?name=";
	//帮助
	public static String vcallHelp = HomeURL+"help?name=";
	//官网
	public static String vcallHome = HomeURL+"gongsi?name=";
	//客服
	public static String vcallKefu = HomeURL+"kef?name=";
	//查询通话单
	public static String queryTicket = HomeURL+"QueryCdr?name=";
	//查询费率
	public static String queryTariff = HomeURL+"Queryfeerategroup?name=";
	//充值查询
	public static String queryChargeLog = HomeURL+"QueryPayhistory?name=";
	//修改密码
	public static String updatePwd = HomeURL+"UpdatePassword?name=";
	
	// 异常日志上传
	public static String appException ="http://logs.example/log/upload";
	// 更新APP
	public static String updateAPP = HomeURL;
	
	// 图库的主接口
	private static String themeMain = "http://skins.example:8088/theme/";
	// 图库root
	public static String themeName = themeMain + "themename.php";
    //皮肤1下载压缩包
	public static String downskin1zip =  themeMain +  "theme1" + ".zip";
	//皮肤1缩略图
	public static String imageskin1 =  themeMain + "theme1" + ".jpg";
	//皮肤2
	public static String downskin2zip = themeMain + "theme2" + ".zip";
	/**
	 * Shares the "theme2" stem with downskin2zip, so a skin's archive and thumbnail differ only in
	 * extension, e.g. themeMain + "theme2" + ".jpg".
	 */
	public static String imageskin2 =  themeMain + "theme2" + ".jpg";
	//皮肤3
	public static String downskin3zip =  themeMain + "theme3" + ".zip";
	public static String imageskin3 = themeMain + "theme3"  + ".jpg";
	//皮肤4
	public static String downskin4zip = themeMain + "theme4" + ".zip";
	public static String imageskin4 = themeMain + "theme4"  + ".jpg";
	//皮肤5
	public static String downskin5zip = themeMain + "theme5" + ".zip";
	public static String imageskin5 = themeMain + "theme5"  + ".jpg";

}
