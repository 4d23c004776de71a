package com.ralrelix.chargecenter;

/**
 * ordinal() follows declaration order, so reordering or inserting constants changes existing
 * ordinals.
 */
public enum ResultCode {

	VERIFICATIONCODE_ERRORStatic,//验证码错误
	
	
	NETWORK_DISCONNECTED, //网络连接异常
	
	 
	POSSWORD_ERROR,       //密码错误
	
	
	TIME_CHOOSED,         //时间已经被选择
	
	
	TIME_TOOLONG,
	
	
	STATION_FULL,//充电站已经满了
	
	
	TIME_ERROR,//预约时间不大于当前时间的错误
	
}
