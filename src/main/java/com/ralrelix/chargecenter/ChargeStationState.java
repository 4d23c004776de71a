/*
 * Enumerates three charging station states, each documented on its constant.
 */
package com.ralrelix.chargecenter;

public enum ChargeStationState {
	
	/**充电站忙碌
	 */
 CHARGESTATION_BUSY,

	/**充电站空闲
	 */
 CHARGESTATION_FREE,

	/**充电站禁用
	 */
 CHARGESTATION_UNUSABLE,

}
