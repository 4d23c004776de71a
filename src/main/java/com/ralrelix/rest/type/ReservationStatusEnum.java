package com.ralrelix.rest.type;

/**
 * Renaming a constant changes its name() and what valueOf() accepts.
 */
public enum ReservationStatusEnum {
	RESERVE_STATUS_CHARGE_STARTED,
	RESERVE_STATUS_RESERVED, // 已经预订,尚未开始充电
	RESERVE_STATUS_DEAL_DONE, // 计算完成.
	RESERVE_STATUS_CANCELED
}

//▪ RESERVE_STATUS_CHARGE_STARTED : 当预订的充电已经开始充电,或者直接进行充电(未预订)
//▪ RESERVE_STATUS_RESERVED:   仅仅是预订了，但是尚未开始充电的状态.
//▪ RESERVE_STATUS_DEAL_DONE: 完成了充电,后台帐务等处理,完成.
//▪ RESERVE_STATUS_CANCELED : 预订被取消的状态
