/*
 * Turns a JSON string into one of four bean types with Gson, one static method per type, each
 * building a fresh Gson and a TypeToken for its own target class. The methods share no state, so
 * they can be called in any order.
 */
package com.jalbenix.vcall.parser;

import com.jalbenix.vcall.bean.Login;
import com.jalbenix.vcall.bean.StandardBean;
import com.jalbenix.vcall.bean.ThemeBean;
import com.jalbenix.vcall.util.HttpResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class JsonUtilParser {

	public static HttpResult getResult(String jsonstr) {
		
		// The anonymous TypeToken subclass carries the target type at runtime; for a non-generic
		// class like this it gives the same result as passing the class itself.
		Type listtype=new TypeToken<HttpResult>(){}.getType();//HttpResult Login StandardBean ThemeBean 封装将要解析的类型
		Gson gson=new Gson();
		// Gson returns null for null or empty input and throws JsonSyntaxException for malformed
		// JSON; either reaches the caller unchanged.
		HttpResult result=gson.fromJson(jsonstr,listtype);
		return result;
		
	}
	
	public static Login getResultLogin(String jsonstr) {
		
		Type listtype=new TypeToken<Login>(){}.getType();//HttpResult Login StandardBean ThemeBean 封装将要解析的类型
		Gson gson=new Gson();
		Login result=gson.fromJson(jsonstr,listtype);
		return result;
		
	}
	
	
	
	
	public static StandardBean getResultStandardBean(String jsonstr) {
		
		Type listtype=new TypeToken<StandardBean>(){}.getType();//HttpResult Login StandardBean ThemeBean 封装将要解析的类型
		Gson gson=new Gson();
		StandardBean result=gson.fromJson(jsonstr,listtype);
		return result;
		
	}
	
	
	public static ThemeBean getResultThemeBean(String jsonstr) {
		
		Type listtype=new TypeToken<ThemeBean>(){}.getType();//HttpResult Login StandardBean ThemeBean 封装将要解析的类型
		Gson gson=new Gson();
		ThemeBean result=gson.fromJson(jsonstr,listtype);
		return result;
		
	}
	
}
