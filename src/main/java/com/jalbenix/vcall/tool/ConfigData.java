/*
 * Groups the app's fixed settings (dial-type labels, dial numbers, server addresses) with
 * preference key names, and wraps one private SharedPreferences file named "VCall" for string
 * values. Every save method writes with putString and commit. The read methods differ only in
 * their default: readWithoutUserName gives null, readCode and readDialSkin give "", and readSkin
 * and readSkinBitmap give "jybs". All keys share that one file, so saving the same key through two
 * different methods overwrites the value.
 */
package com.jalbenix.vcall.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigData {

	  public static final String nameDialTypeIp2 = "联通直拨";
      /**
       * 移动直拨
       */
      public static final String nameDialTypeIp ="移动直拨";
      
    public static final String nameDialTypeIpCallBack ="电信直拨";
    /**
     * These two numbers are static but not final, unlike the labels above, so other code can
     * reassign them at runtime.
     */
    public static String ipDirectDialPhoneNumber = "05550000001"; // 直拨电话
    public static String ipSemiDirectDialPhoneNumber = "05550000002"; // 回拨拨打的电话
    
    public static final String getIpPhoneNumber_HttpUrl =  ""; // 获取直拨电话号码
	public static final String RevertDial_HttpUrl = "http://calls.example/chs/apicallback.jsp"; // 获取回拨电话地址
        
	public static final int XMPP_Port = 5222;
	public static final String XMPP_Server = "calls.example";
	public static final  String Xmpp_Request_Url = "http://calls.example:7070/notification.do?action=send";
	
	
	/**
	 * Used by every method only to open the preferences file; any Context of the app reaches the
	 * same file for the same name.
	 */
	Context context;

	public ConfigData(Context context) {
		this.context = context;
	}
	/**
	 * Name of the preferences file behind every read and write; changing it leaves previously
	 * saved values in the old file, where these methods no longer read them.
	 */
	final String SETTINGS_SHARED_PREFERENCES = "VCall";

	final public static String keyLoginned = "keyLoginned";
	final public static String keyLoginUser = "keyLoginUser";
	final public static String keyLoginPassword = "keyLoginPassword";
	final public static String keySkin = "keyskin";
	final public static String keyCode = "keyCode";
		
	final public static String pic1 = "pic1";
	final public static String pic2 = "pic2";
	final public static String pic3 = "pic3";
	final public static String pic4 = "pic4";
	final public static String pic5 = "pic5";
	final public static String pic6 = "pic6";
	final public static String pic7 = "pic7";
	final public static String pic8 = "pic8";
	final public static String pic9 = "pic9";
	final public static String pic10 = "pic10";
	final public static String pic11 = "pic11";
	final public static String pic12 = "pic12";
	final public static String pic13 = "pic13";
	final public static String pic14 = "pic14";
	final public static String pic15 = "pic15";
	final public static String pic16 = "pic16";
	
	
	final public static String keyLocalPhoneNo = "keyLocalPhoneNo";
	final public static String keyDialNumberIp = "keyDialNumberIp";
	final public static String keyDialNumberIp2 = "keyDialNumberIp2";
	final public static String keyDialNumberCallBack = "keyDialNumberCallBack";
	final public static String keyDefaultCallType = "keyDefaultCallType";
	final public static String keyEnableSip3G = "key3GEnableSip";
	final public static String keyCancelSmartRoute = "keyCancelSmartRoute";	
	final public static String keyIpDirectDialPhoneNumber = "keyIpDirectDialPhoneNumber";
	final public static String keyIpSemiDirectDialPhoneNumber = "keyIpSemiDirectDialPhoneNumber";
	final public static String keyLastForgetPwdDate = "keyLastForgetPwdDate"; // 最后一次忘记密码的日期
	final public static String keyLastForgetPwdTimesToady = "keyLastForgetPwdTimesToady";
	final public static String keyShareLocation = "keyShareLocation";
	/**
	 * Unlike the other keys, this key's string is "1" rather than its field name; VCallApp reads
	 * it into on_off_tag at startup.
	 */
	final public static String keyIfOpenDialorConfirmDialog = "1";
	public static final String ActionCallbackState = "ActionCallbackState";
	public static final String FileNameLoginnedStatus = "login.txt";

	public void saveWithoutUserName(String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTINGS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		// commit() writes synchronously before returning; its boolean result is ignored here.
		prefs.edit().putString(key, value).commit();
	}
	
	public String readWithoutUserName(String key) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTINGS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		// Returns null for a missing key, so callers such as VCallApp.onCreate can receive null
		// rather than an empty string.
		return prefs.getString(key, null);
	}
	
	public void saveCode(String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTINGS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		prefs.edit().putString(key, value).commit();
	}
	
	public String readCode(String key) {
		SharedPreferences prefs = context.getSharedPreferences(
				SETTINGS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		// Unlike readWithoutUserName, a missing key yields "", never null.
		return prefs.getString(key, "");
	}
	
	/**
	 * 保存TAG
	 */
	public void saveSkin(String key, String value){
		SharedPreferences prefs = context.getSharedPreferences(
				SETTINGS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
				prefs.edit().putString(key, value).commit();
	}
	/**
	 * 保存bitmap值
	 */
	public void saveSkinBitmap(String key, String value){
		SharedPreferences prefs = context.getSharedPreferences(
				SETTINGS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
				prefs.edit().putString(key, value).commit();
	}
	/**
	 * 读取bitmap值
	 */
	public String readSkinBitmap(String key){
		SharedPreferences prefs = context.getSharedPreferences(
				SETTINGS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		// "jybs" equals SkinPeelerManager.defaults, so an unsaved bitmap key reads as the default
		// skin.
		return prefs.getString(key, "jybs");
	}
	/**
	 * 读取TAG
	 */
	public String readSkin(String key){
		SharedPreferences prefs = context.getSharedPreferences(
				SETTINGS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		// Same default as readSkinBitmap: with nothing saved, the app starts on the "jybs" skin.
		return prefs.getString(key, "jybs");
	}
	
	//保存拨号皮肤
	public void saveDialSkin(String key, String value)
	{
		SharedPreferences prefs = context.getSharedPreferences(
				SETTINGS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
				prefs.edit().putString(key, value).commit();
	}
	public String readDialSkin(String key)
	{
		SharedPreferences prefs = context.getSharedPreferences(
				SETTINGS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		// A missing dial-skin key reads as "", not the "jybs" default used by readSkin.
		return prefs.getString(key, "");
	}
	
	
}
