/*
 * Holds one charging transaction record: a text transaction id, the station, serial and connector
 * names, and integer cost figures. It also holds a meter reading, integer start and end times, and
 * an optional reservation id. All accessors pass values through unchanged.
 */
package com.ralrelix.rest.type;

public class NewChargeTransactionRecord {
	
	/**
	 * A String rather than a number, so the id is kept exactly as it was set.
	 */
	private String transactionId;
	private String stationNm;
	private String serialNm;
	private String connectorNm;
	/**
	 * Every numeric field is boxed, so each one is null until it is set, not 0.
	 */
	private Integer totalCost;
	private Integer realCost;
	private Integer discount;
	private Double  meter;
	private Integer serviceCost;
	/**
	 * Integer rather than Long, so the times can only hold values within the int range.
	 */
	private Integer startTime; 
	private Integer endTime;
	private Long reservationId;
	

	public String getTransactionId() {
		return transactionId;
	}
	
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	
	public String getStationNm() {
		return stationNm;
	}
	
	public void setStationNm(String stationNm) {
		this.stationNm = stationNm;
	}
	
	public String getSerialNm() {
		return serialNm;
	}
	
	public void setSerialNm(String serialNm) {
		this.serialNm = serialNm;
	}
	
	public String getConnectorNm() {
		return connectorNm;
	}
	
	public void setConnectorNm(String connectorNm) {
		this.connectorNm = connectorNm;
	}
	
	public Integer getTotalCost() {
		return totalCost;
	}
	
	public void setTotalCost(Integer totalCost) {
		this.totalCost = totalCost;
	}
	
	public Integer getRealCost() {
		return realCost;
	}
	
	public void setRealCost(Integer realCost) {
		this.realCost = realCost;
	}
	
	public Integer getDiscount() {
		return discount;
	}
	
	public void setDiscount(Integer discount) {
		this.discount = discount;
	}

	public Double getMeter() {
		return meter;
	}
	
	public void setMeter(Double meter) {
		this.meter = meter;
	}
	public Integer getServiceCost() {
		return serviceCost;
	}
	
	public void setServiceCost(Integer serviceCost) {
		this.serviceCost = serviceCost;
	}
	
	public Integer getStartTime() {
		return startTime;
	}
	
	public void setStartTime(Integer startTime) {
		this.startTime = startTime;
	}
	
	public Integer getEndTime() {
		return endTime;
	}
	
	public void setEndTime(Integer endTime) {
		this.endTime = endTime;
	}
	
	public Long getReservationId() {
		return reservationId;
	}
	
	public void setReservationId(Long reservationId) {
		this.reservationId = reservationId;
	}

}
