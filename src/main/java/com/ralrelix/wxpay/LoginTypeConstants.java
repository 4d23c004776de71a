/*
 * Integer codes for the login method: phone, QQ, WeChat and Sina, numbered one to four.
 */
package com.ralrelix.wxpay;

public class LoginTypeConstants {
	// 1:手机登录
	public static final int PHONE_LOGIN = 1;
	
	// 2:QQ登录
	public static final int QQ_LOGIN = 2;
	
	// 3:微信登录
	public static final int WECHAT_LOGIN = 3;
	
	// 4:新浪登录
	public static final int SINA_LOGIN = 4;
}
