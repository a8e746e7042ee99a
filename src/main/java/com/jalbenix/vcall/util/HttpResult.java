package com.jalbenix.vcall.util;

/**
 * 服务器的通用应答：boo为"true"表示成功，message为说明
 */
public class HttpResult {
	String boo;
	String message;
}
