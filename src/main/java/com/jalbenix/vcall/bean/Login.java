package com.jalbenix.vcall.bean;

//登录结果
public class Login {

	/**
	 * "true" when the phone and password match an account.
	 */
	private String boo;
	private String message;
	public String getBoo() {
		return boo;
	}
	public String getMessage() {
		return message;
	}

}
