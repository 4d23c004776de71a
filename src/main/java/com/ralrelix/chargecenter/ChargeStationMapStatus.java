/*
 * Describes a charging station as a map marker: its id, coordinates, busy state, name, priority,
 * and counts of total and free points. It can be built empty, from coordinates and a state, or
 * from an id, coordinates, state, name and priority. It can also be built from a
 * NewChargeStationMapStatus, whose numeric status is mapped to a StationBusyStatus. No constructor
 * sets the point counts, so they stay 0 until their setters run.
 */
package com.ralrelix.chargecenter;

import java.io.Serializable;

public class ChargeStationMapStatus implements Serializable {

	private static final long serialVersionUID = -8441036207477538453L;

	private Long stationId;

	private double longitude;
	private double latitude;
	private StationBusyStatus csState;
	private String stationName;// 充电站名字
	private int priority;// 权重
	private int totalPoint;// 充电站含有点的数目
	private int freePoint;// 空闲点的数目
	
	
	
	public ChargeStationMapStatus() {
		super();
	}

	/**
	 * Leaves stationId and stationName null and priority 0.
	 */
	public ChargeStationMapStatus(double longitude, double latitude,
			StationBusyStatus csState) {
		super();
		this.longitude = longitude;
		this.latitude = latitude;
		this.csState = csState;
	}

	/**
	 * Copies the id, coordinates and name from the newer status object and translates its numeric
	 * status code into the enum. Priority and both point counts stay 0.
	 */
	public ChargeStationMapStatus(NewChargeStationMapStatus newStatus) {
		super();
		this.stationId = newStatus.getStationId();
		this.longitude = newStatus.getLongitude();
		this.latitude = newStatus.getLatitude();
		this.stationName = newStatus.getStationNm();
		// Codes 0 to 5 map in order to busy, free, unusable, on build, on overhaul and offline.
		// For example, status 4 gives CHARGESTATION_ONOVERHAUL.
		switch (newStatus.getStatus()) {
		case 0:
			this.csState = StationBusyStatus.CHARGESTATION_BUSY;
			break;
		case 1:
			this.csState = StationBusyStatus.CHARGESTATION_FREE;
			break;
		case 2:
			this.csState = StationBusyStatus.CHARGESTATION_UNUSABLE;
			break;
		case 3:
			this.csState = StationBusyStatus.CHARGESTATION_ONBUILD;
			break;
		case 4:
			this.csState = StationBusyStatus.CHARGESTATION_ONOVERHAUL;
			break;
		case 5:
			this.csState = StationBusyStatus.CHARGESTATION_OFFLINE;
			break;
			
		// Any other code, such as 9 or -1, is shown as free rather than rejected.
		default:
			this.csState = StationBusyStatus.CHARGESTATION_FREE;
			break;
		}
	}

	/**
	 * Sets everything except the two point counts, which stay 0.
	 */
	public ChargeStationMapStatus(Long stationId, double longitude,
			double latitude, StationBusyStatus csState, String stationName,
			int priority) {
		super();
		this.stationId = stationId;
		this.longitude = longitude;
		this.latitude = latitude;
		this.csState = csState;
		this.stationName = stationName;
		this.priority = priority;
	}

	public Long getStationId() {
		return stationId;
	}

	public void setStationId(Long stationId) {
		this.stationId = stationId;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public StationBusyStatus getCsState() {
		return csState;
	}

	public void setCsState(StationBusyStatus csState) {
		this.csState = csState;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	public int getTotalPoint() {
		return totalPoint;
	}

	public void setTotalPoint(int totalPoint) {
		this.totalPoint = totalPoint;
	}

	public int getFreePoint() {
		return freePoint;
	}

	public void setFreePoint(int freePoint) {
		this.freePoint = freePoint;
	}

	@Override
	public String toString() {
		return "ChargeStationMapStatus [stationId=" + stationId
				+ ", longitude=" + longitude + ", latitude=" + latitude
				+ ", csState=" + csState + ", stationName=" + stationName
				+ ", priority=" + priority + ", totalPoint=" + totalPoint
				+ ", freePoint=" + freePoint + "]";
	}
	
}
