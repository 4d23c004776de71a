/*
 * Plain holder for a charge progress report: station id, transaction id, battery percentage and
 * remaining time. Unlike ChargeStatus, it has no status string or waiting time and is not
 * Serializable. After the no-argument constructor, the boxed Long ids stay null while the two int
 * fields start at 0.
 */
package com.ralrelix.chargecenter;

public class ChargeStatusRest{
	private Long stationId; //充电站id
	private Long transactionId; //充电流水号
	private int batteryPercent; //电池电量
	private int remaindedTime;//剩余时间
	
	
	public ChargeStatusRest() {
		super();
	}
	public ChargeStatusRest(Long stationId, Long transactionId,
			int battryPercent, int remaindedTime) {
		super();
		this.stationId = stationId;
		this.transactionId = transactionId;
		this.batteryPercent = battryPercent;
		this.remaindedTime = remaindedTime;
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
	public int getBatteryPercent() {
		return batteryPercent;
	}
	public void setBatteryPercent(int battryPercent) {
		this.batteryPercent = battryPercent;
	}
	public int getRemaindedTime() {
		return remaindedTime;
	}
	public void setRemaindedTime(int remaindedTime) {
		this.remaindedTime = remaindedTime;
	}

}
