/*
 * Holds one charging transaction: ids, an optional reservation id, start and end times, several
 * cost figures, meter value, discount, station name, and point and connector numbers. Most
 * accessors pass values straight through. The account, card and back cost getters return the
 * magnitude instead.
 */
package com.ralrelix.rest.type;

public class ChargeTransactionRecord {
	private long id;
	private long stationId;
	private long transactionId;
	/**
	 * Boxed, so it can be null when no reservation belongs to the transaction. The other ids are
	 * primitive and default to 0.
	 */
	private Long reservationId;
	private Long startTime;
	private Long endTime;
	private double accountCost;
	private double cardCost;
	private double backCost;
	private double totalCost;
	private double meterValue;
	private double discount;
	private String stationName;
	private int pointId;
	private int connectorId;
	
	public Long getStartTime() {
		return startTime;
	}
	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}
	public Long getEndTime() {
		return endTime;
	}
	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getStationId() {
		return stationId;
	}
	public void setStationId(long stationId) {
		this.stationId = stationId;
	}
	public long getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(long transactionId) {
		this.transactionId = transactionId;
	}
	public Long getReservationId() {
		return reservationId;
	}
	public void setReservationId(Long reservationId) {
		this.reservationId = reservationId;
	}
	/**
	 * A negative stored value is made positive and written back before it is returned, so after
	 * the first call the field itself is non-negative. For example, -12.5 is returned as 12.5 and
	 * stays 12.5. getCardCost and getBackCost work the same way.
	 */
	public double getAccountCost() {
		if(accountCost < 0){
	    	accountCost = -accountCost;
	    }
		return accountCost;
	}
	public void setAccountCost(double accountCost) {
		this.accountCost = accountCost;
	}
	public double getCardCost() {
		if(cardCost < 0){
	    	cardCost = -cardCost;
	    }
		return cardCost;
	}
	public void setCardCost(double cardCost) {
		this.cardCost = cardCost;
	}
	public double getBackCost() {
		if(backCost < 0){
	    	backCost = -backCost;
	    }
		return backCost;
	}
	public void setBackCost(double backCost) {
		this.backCost = backCost;
	}
	
	/**
	 * Returned as stored with no sign change, unlike the three costs above.
	 */
	public double getTotalCost() {
		return totalCost;
	}
	public void setTotalCost(double totalCost) {
		this.totalCost = totalCost;
	}
	public double getMeterValue() {
		return meterValue;
	}
	public void setMeterValue(double meterValue) {
		this.meterValue = meterValue;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public int getPointId() {
		return pointId;
	}
	public void setPointId(int pointId) {
		this.pointId = pointId;
	}
	public int getConnectorId() {
		return connectorId;
	}
	public void setConnectorId(int connectorId) {
		this.connectorId = connectorId;
	}
}
