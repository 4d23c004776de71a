/*
 * Serializable status of one connector: its number and name, an InnerConnectorStatus value, a
 * latest reserved date as a long, and the reserving user's card and phone numbers. The fields are
 * public and also have getters and setters, so callers can change them either way.
 */
package com.ralrelix.chargecenter;

import java.io.Serializable;

public class ConnectorStatusRest implements Serializable{

	private static final long serialVersionUID = 7485435539430661409L;
	public int connectorId;//桩号
	public String connectorName;//桩名
	public InnerConnectorStatus status;
	public long latestReservedDate;
	
	public String reserveUserCardNumber;
	public String reserveUserPhoneNumber;
	
	
	
	public String getReserveUserCardNumber() {
		return reserveUserCardNumber;
	}
	public void setReserveUserCardNumber(String reserveUserCardNumber) {
		this.reserveUserCardNumber = reserveUserCardNumber;
	}
	public String getReserveUserPhoneNumber() {
		return reserveUserPhoneNumber;
	}
	public void setReserveUserPhoneNumber(String reserveUserPhoneNumber) {
		this.reserveUserPhoneNumber = reserveUserPhoneNumber;
	}
	public ConnectorStatusRest() {
		super();
	}
	/**
	 * Takes latestReservedDate as an int that is widened to the long field, so only values within
	 * int range can be passed here. Larger values go through setLatestReservedDate. The reserving
	 * user's card and phone numbers stay null.
	 */
	public ConnectorStatusRest(int connectorId, String connectorName,
			InnerConnectorStatus status, int latestReservedDate) {
		super();
		this.connectorId = connectorId;
		this.connectorName = connectorName;
		this.status = status;
		this.latestReservedDate = latestReservedDate;
	}
	public int getConnectorId() {
		return connectorId;
	}
	public void setConnectorId(int connectorId) {
		this.connectorId = connectorId;
	}
	public String getConnectorName() {
		return connectorName;
	}
	public void setConnectorName(String connectorName) {
		this.connectorName = connectorName;
	}
	public InnerConnectorStatus getStatus() {
		return status;
	}
	public void setStatus(InnerConnectorStatus status) {
		this.status = status;
	}
	public long getLatestReservedDate() {
		return latestReservedDate;
	}
	public void setLatestReservedDate(long latestReservedDate) {
		this.latestReservedDate = latestReservedDate;
	}
}
