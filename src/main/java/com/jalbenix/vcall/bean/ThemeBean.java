/*
 * Plain string container for a theme entry, with name, URL and image fields each read and written
 * through its own getter and setter.
 */
package com.jalbenix.vcall.bean;

public class ThemeBean {
	
	private String themename;
	private String themeurl;
	private String themeimage;
	
	
	public String getThemename() {
		return themename;
	}
	public void setThemename(String themename) {
		this.themename = themename;
	}
	public String getThemeurl() {
		return themeurl;
	}
	public void setThemeurl(String themeurl) {
		this.themeurl = themeurl;
	}
	public String getThemeimage() {
		return themeimage;
	}
	public void setThemeimage(String themeimage) {
		this.themeimage = themeimage;
	}
	
	
}
