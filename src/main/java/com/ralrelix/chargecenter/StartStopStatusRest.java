/*
 * Three outcomes of a start or stop charge request, each explained on its constant.
 */
package com.ralrelix.chargecenter;

public enum StartStopStatusRest {

	ACCEPTED, //cp已经开始充电了，就是开启充电立即执行了
	
	REJECTED, //cp不允许开始充电
	
	IMMEDIATE_RESERVE, //有预约数据的Id，立即操作开启或关闭充电
	
	
}
