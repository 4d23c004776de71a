/*
 * Serializable snapshot of a charging session's progress: a status string, transaction and station
 * ids, battery percentage, remaining and waiting times, and the station name. The two constructors
 * differ only in whether they take the station name. The battery percentage is reachable through
 * two getter and setter pairs.
 */
package com.ralrelix.chargecenter;

import java.io.Serializable;

public class ChargeStatus implements Serializable{

	private static final long serialVersionUID = 8000317122380833822L;
	String status;    //充电状态
	Long transactionId;//流水号
	Long stationId;//充电站id号
	/**
	 * Both getBattryPercent/setBattryPercent and getBatteryPercent/setBatteryPercent read and
	 * write this field, so a change made through either pair is seen by the other.
	 */
	int batteryPercent;//电池电量
	int remaindedTime;
	int waitingTime;
	String stationName;//充电站名称

	
	
	public ChargeStatus() {
		super();
	}

	/**
	 * Leaves stationName null. The other constructor takes the name as its fourth argument.
	 */
	public ChargeStatus(String status, Long transactionId, Long stationId,
			int battryPercent, int remaindedTime, int waitingTime) {
		super();
		this.status = status;
		this.transactionId = transactionId;
		this.stationId = stationId;
		this.batteryPercent = battryPercent;
		this.remaindedTime = remaindedTime;
		this.waitingTime = waitingTime;
	}
	
	public ChargeStatus(String status, Long transactionId, Long stationId,
			String stationName,int battryPercent, int remaindedTime, int waitingTime) {
		super();
		this.status = status;
		this.transactionId = transactionId;
		this.stationId = stationId;
		this.stationName = stationName;
		this.batteryPercent = battryPercent;
		this.remaindedTime = remaindedTime;
		this.waitingTime = waitingTime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Long getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
	}
	public Long getStationId() {
		return stationId;
	}
	public void setStationId(Long stationId) {
		this.stationId = stationId;
	}
	public int getBattryPercent() {
		return batteryPercent;
	}
	public void setBattryPercent(int battryPercent) {
		this.batteryPercent = battryPercent;
	}
	public int getRemaindedTime() {
		return remaindedTime;
	}
	public void setRemaindedTime(int remaindedTime) {
		this.remaindedTime = remaindedTime;
	}
	public int getWaitingTime() {
		return waitingTime;
	}
	public void setWaitingTime(int waitingTime) {
		this.waitingTime = waitingTime;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public int getBatteryPercent() {
		return batteryPercent;
	}

	public void setBatteryPercent(int batteryPercent) {
		this.batteryPercent = batteryPercent;
	}
	

}
