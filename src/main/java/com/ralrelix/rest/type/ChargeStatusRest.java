/*
 * Serializable snapshot of a charging session. It holds the station and transaction ids, battery
 * percentage and remaining time, plus the names of the station, point and connector. It also holds
 * output voltage, current and meter readings. Three constructors fill growing subsets of these
 * fields, and plain getters and setters expose them.
 */
package com.ralrelix.rest.type;

import java.io.Serializable;

public class ChargeStatusRest implements Serializable 
{
	/**
	 * Fixed version id, so serialized instances stay readable as long as the fields are unchanged.
	 */
	private static final long serialVersionUID = -9060660353955279641L;
	private Long stationId;
	private Long transactionId;
	/**
	 * The primitive ints default to 0 when a constructor does not set them. The boxed fields
	 * default to null instead.
	 */
	private int batteryPercent;
	private int remaindedTime;
	private String stationName;
	private String pointName;
	private String connectorName;
	private Double outVoltage;
	private Double outCurrent;
	private Double meter;

	/**
	 * Sets only the two ids, the battery and the remaining time. Names and electrical readings
	 * stay null.
	 */
	public ChargeStatusRest(Long stationId,Long transactionId, int batteryPercent, int remaindedTime) {
		super();
		this.stationId=stationId;
		this.transactionId = transactionId;
		this.batteryPercent = batteryPercent;
		this.remaindedTime = remaindedTime;
	}
	
	/**
	 * Adds the station name. Point, connector and the readings stay null.
	 */
	public ChargeStatusRest(Long stationId,String stationName,Long transactionId,
			int batteryPercent, int remaindedTime) {
		super();
		this.stationId=stationId;
		this.stationName=stationName;
		this.transactionId = transactionId;
		this.batteryPercent = batteryPercent;
		this.remaindedTime = remaindedTime;
	}
	
	/**
	 * Sets every field. In the argument order, transactionId comes after the three names.
	 */
	public ChargeStatusRest(Long stationId,String stationName,String pointName,String connectorName,Long transactionId, int batteryPercent, int remaindedTime,Double outVoltage,Double outCurrent,Double meter) {
		super();
		this.stationId=stationId;
		this.stationName=stationName;
		this.pointName=pointName;
		this.connectorName=connectorName;
		this.transactionId = transactionId;
		this.batteryPercent = batteryPercent;
		this.remaindedTime = remaindedTime;
		this.outVoltage=outVoltage;
		this.outCurrent=outCurrent;
		this.meter=meter;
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

	public void setBatteryPercent(int batteryPercent) {
		this.batteryPercent = batteryPercent;
	}

	public int getRemaindedTime() {
		return remaindedTime;
	}

	public void setRemaindedTime(int remaindedTime) {
		this.remaindedTime = remaindedTime;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	
	/**
	 * Leaves all fields at their defaults: null for ids, names and readings, and 0 for the two
	 * ints.
	 */
	public ChargeStatusRest() {
		super();
	}

	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public String getConnectorName() {
		return connectorName;
	}

	/**
	 * The parameter name differs, but it sets connectorName.
	 */
	public void setConnectorName(String connectName) {
		this.connectorName = connectName;
	}

	public Double getOutVoltage() {
		return outVoltage;
	}

	public void setOutVoltage(Double outVoltage) {
		this.outVoltage = outVoltage;
	}

	public Double getOutCurrent() {
		return outCurrent;
	}

	public void setOutCurrent(Double outCurrent) {
		this.outCurrent = outCurrent;
	}

	public Double getMeter() {
		return meter;
	}

	public void setMeter(Double meter) {
		this.meter = meter;
	}
	
}
