/*
 * Serializable description of one station: id, coordinates, name, busy state, total and free point
 * counts, address and phone. One constructor merges two sources: a ChargeStationMapStatus supplies
 * id, position, name and state, and a StationDetailInfoRest supplies counts, address and phone.
 * Another constructor takes the values directly but leaves the state null.
 */
package com.ralrelix.rest.type;

import com.ralrelix.chargecenter.ChargeStationMapStatus;
import com.ralrelix.chargecenter.StationBusyStatus;

import java.io.Serializable;

public class StationInfoRest implements Serializable
{
	/**
	 * Fixed version id, so serialized copies stay readable as long as the fields are unchanged.
	 */
	private static final long serialVersionUID = 3648562786345110775L;
	private Long stationId;
    private double longitude;
    private double latitude;
    private String stationName;
    private StationBusyStatus csState;
    /**
     * The counts are shorts, so they hold values up to 32767.
     */
    private short pointCount;
    private short freePoint;
    private String stationAddress;
    private String phoneNumber;

    public StationInfoRest()
    {
    }
    
    /**
     * Both arguments must be non-null, and both counts from the detail object must be present,
     * because intValue is called on them.
     */
    public StationInfoRest(StationDetailInfoRest pDetailInfoRest,ChargeStationMapStatus pItem)
    {
    	this.stationId = pItem.getStationId();
        this.longitude = pItem.getLongitude();
        this.latitude = pItem.getLatitude();
        this.stationName = pItem.getStationName();
        this.csState = pItem.getCsState();
        // The int is narrowed to short, so counts above 32767 wrap around. For example, 40000
        // becomes -25536.
        this.pointCount = (short) pDetailInfoRest.getPointCount().intValue();
        this.freePoint = (short) pDetailInfoRest.getAvailableCount().intValue();
        this.stationAddress = pDetailInfoRest.getAddress();
        this.phoneNumber = pDetailInfoRest.getPhone();
    }

    /**
     * Leaves csState null, so code that switches on the state must call setCsState first.
     */
    public StationInfoRest(Long stationId, double longitude, double latitude, short pointCount, short freePoint, String stationName, String stationAddress, String phoneNumber) {
        super();
        this.stationId = stationId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.pointCount = pointCount;
        this.freePoint = freePoint;
        this.stationName = stationName;
        this.stationAddress = stationAddress;
        this.phoneNumber = phoneNumber;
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

    public short getPointCount() {
        return pointCount;
    }

    public void setPointCount(short pointCount) {
        this.pointCount = pointCount;
    }

    public short getFreePoint() {
        return freePoint;
    }

    public void setFreePoint(short freePoint) {
        this.freePoint = freePoint;
    }

	public String getStationName()
	{
		return stationName;
	}

	public void setStationName(String stationName)
	{
		this.stationName = stationName;
	}

	public String getStationAddress()
	{
		return stationAddress;
	}

	public void setStationAddress(String stationAddress)
	{
		this.stationAddress = stationAddress;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public StationBusyStatus getCsState()
	{
		return csState;
	}

	public void setCsState(StationBusyStatus csState)
	{
		this.csState = csState;
	}

	/**
	 * Lists every field, including csState, which prints as null when unset.
	 */
	@Override
	public String toString()
	{
		return "StationInfoRest [stationId=" + stationId + ", longitude=" + longitude + ", latitude=" + latitude + ", pointCount=" + pointCount + ", freePoint=" + freePoint + ", stationName=" + stationName + ", csState=" + csState + ", stationAddress="
				+ stationAddress + ", phoneNumber=" + phoneNumber + "]";
	}

    
}
