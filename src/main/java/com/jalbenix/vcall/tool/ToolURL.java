/*
 * Sends blocking GET requests to the app server through HttpUtil.getUrl with UTF-8 and parses the
 * JSON reply with JsonUtilParser into a bean. Each method builds a URL, fetches it and parses the
 * result, and any IOException goes to the caller.
 */
package com.jalbenix.vcall.tool;

import com.jalbenix.vcall.bean.Login;
import com.jalbenix.vcall.bean.StandardBean;
import com.jalbenix.vcall.bean.ThemeBean;
import com.jalbenix.vcall.parser.JsonUtilParser;
import com.jalbenix.vcall.util.HttpUtil;

import java.io.IOException;

public class ToolURL {

	public static String HomeURL = "http://appserver.example:8080/app/";
	public static String moneyurl = HomeURL+"QueryMoney?name=";

	
	public static Login login(String username, String pwd) throws IOException {
		
		// login passes both values through HttpUtil.encodeParam; the register methods append their
		// arguments as given.
		String url = HomeURL + "QueryAccout?name=" + HttpUtil.encodeParam(username)
				+ "&pwd=" + HttpUtil.encodeParam(pwd);

		// 转化结果字符串

		String resultString = HttpUtil.getUrl(null, url, "UTF-8");

		return JsonUtilParser.getResultLogin(resultString);
	}



	//查询
	private static StandardBean geturl(String url)
	throws IOException {
		// 转化结果字符串
		String resultstring = HttpUtil.getUrl(null, url, "UTF-8");

		StandardBean standardbean = JsonUtilParser.getResultStandardBean(resultstring);
		return standardbean;
	}
	
	public static ThemeBean getThemeBeanurl(String url)
	throws IOException {
		// 转化结果字符串
		String resultstring = HttpUtil.getUrl(null, url, "UTF-8");

		ThemeBean themebean = JsonUtilParser.getResultThemeBean(resultstring);
		return themebean;
	}


	
	
	
	
	public static StandardBean registerCard(String... name)throws IOException{
		
		// Needs at least three arguments in the order name, accid, accpwd; fewer throw
		// ArrayIndexOutOfBoundsException.
		String url=HomeURL+"Registeredid?name="+name[0]+"&accid="+name[1]+"&accpwd="+name[2];
		return geturl(url);
	}
	
	public static StandardBean registerPhone(String... name)throws IOException{
		
		// Needs at least two arguments, name then dailiid.
		String url=HomeURL+"Registered?name="+name[0]+"&dailiid="+name[1];
		return geturl(url);
	}
	
	public static StandardBean queryModelBean(String... name)throws IOException{
		
		// Joins the first two arguments with nothing between them, so name[0] must already end
		// with whatever separator name[1] needs.
		String url=name[0]+name[1];
		return geturl(url);
	}
}
