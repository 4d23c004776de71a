package com.ralrelix.chargecenter;

/**
 * 充电桩状态枚举类
 * */
public enum InnerConnectorStatus {
	
	/**
	 * 空闲
	 * */
	INNER_CONNECTOR_STATUS_FREE,
	/**
	 * 车辆接入
	 * */
	INNER_CONNECTOR_STATUS_CONNECTED,
	/**
	 * 已预约
	 * */
	INNER_CONNECTOR_STATUS_RESERVED,
	
	/**
	 * 已预约且车辆接入
	 * */
	INNER_CONNECTOR_STATUS_RESERVED_AND_CONNECTED,
	
	/**
	 * 任务排队或者等待
	 * */
	INNER_CONNECTOR_STATUS_WAITING,
	/**
	 * 充电中
	 * */
	INNER_CONNECTOR_STATUS_CHARGING,
	/**
	 * 结束充电未断开
	 * */
	INNER_CONNECTOR_STATUS_END_UNPLUG,
	
	/**
	 * 故障
	 * */
	INNER_CONNECTOR_STATUS_FAIL,
	
	/**
	 * 离线
	 * */
	INNER_CONNECTOR_STATUS_OFF_LINE;
	

	
}
