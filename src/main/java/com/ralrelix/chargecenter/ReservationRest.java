/*
 * Describes one reservation: its id, user, station, charge point and connector names, start and
 * end times, and a status string. The status is stored as an enum name. getStatus overwrites the
 * field with English text for four ReservationStatusEnum values, so after the first call the field
 * holds that text and later calls return it unchanged. One constructor sets everything; the other
 * leaves status null.
 */
package com.ralrelix.chargecenter;

import com.ralrelix.rest.type.ReservationStatusEnum;

public class ReservationRest{

	private long reservationId;
	
	private long userId;
	private long stationId;
	private String chargePointName;
	private String connectorName;
	private String stationName;
	
	private long startTime;//预约开始的时间
	private long endTime;//预约结束的时间
	private String status;//订单状态
	
	
	
	public ReservationRest() {
		super();
	}
	public ReservationRest(long reservationId, long userId, long stationId,
			String chargePointName, String connectorName, String stationName,
			long startTime, long endTime, String status) {
		super();
		this.reservationId = reservationId;
		this.userId = userId;
		this.stationId = stationId;
		this.chargePointName = chargePointName;
		this.connectorName = connectorName;
		this.stationName = stationName;
		this.startTime = startTime;
		this.endTime = endTime;
		this.status = status;
	}
	/**
	 * Leaves status null, so getStatus throws NullPointerException until setStatus is called.
	 */
	public ReservationRest(long reservationId, long userId, long stationId,
			String chargePointName, String connectorName, String stationName,
			long startTime, long endTime) {
		super();
		this.reservationId = reservationId;
		this.userId = userId;
		this.stationId = stationId;
		this.chargePointName = chargePointName;
		this.connectorName = connectorName;
		this.stationName = stationName;
		this.startTime = startTime;
		this.endTime = endTime;
	}
	public long getReservationId() {
		return reservationId;
	}
	public void setReservationId(long reservationId) {
		this.reservationId = reservationId;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public long getStationId() {
		return stationId;
	}
	public void setStationId(long stationId) {
		this.stationId = stationId;
	}
	public String getChargePointName() {
		return chargePointName;
	}
	public void setChargePointName(String chargePointName) {
		this.chargePointName = chargePointName;
	}
	public String getConnectorName() {
		return connectorName;
	}
	public void setConnectorName(String connectorName) {
		this.connectorName = connectorName;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	// 将状态枚举名转换为可读文本
	public String getStatus() {
		// Each check compares the field with the enum constant's toString and overwrites the field
		// itself, not a local copy. For example, a status equal to
		// RESERVE_STATUS_CANCELED.toString() becomes "Reservation has been canceled" and stays
		// that way. A status matching none of the four checks is returned as stored.
		if(status.equals(ReservationStatusEnum.RESERVE_STATUS_CHARGE_STARTED.toString())){
			status = "Reservation has begun";
		} 
		
		if(status.equals(ReservationStatusEnum.RESERVE_STATUS_RESERVED.toString())){
			status = "Reservation has been received";
		} 
		
		if(status.equals(ReservationStatusEnum.RESERVE_STATUS_DEAL_DONE.toString())){
			status = "Reservation has been completed";
		} 
		
		if(status.equals(ReservationStatusEnum.RESERVE_STATUS_CANCELED.toString())){
			status = "Reservation has been canceled";
		} 
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
