/*
 * Two-string container for a query result; TitleBarActivity treats boo equal to "true" as success
 * and passes message on.
 */
package com.jalbenix.vcall.bean;

//查询标准容器
public class StandardBean {
	
	private String boo;
	private String message;
	public String getBoo() {
		return boo;
	}
	public void setBoo(String boo) {
		this.boo = boo;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
}
