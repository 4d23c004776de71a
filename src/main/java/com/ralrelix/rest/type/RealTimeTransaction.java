/*
 * Serializable record of a running charge. It holds the station, serial and connector names, the
 * transaction id, current state of charge, charged time and fee. It also holds output voltage,
 * current and meter readings, each exposed by a plain getter and setter.
 */
package com.ralrelix.rest.type;

import java.io.Serializable;

public class RealTimeTransaction implements Serializable
{
	/**
	 * Fixed version id keeps serialized instances readable while the fields stay the same.
	 */
	private static final long serialVersionUID = -9060660353955279641L;
	private String stationNm;
	private String serialNm;
	private String connectorNm;

	/**
	 * Every field is boxed, so any value not yet set reads as null, not 0.
	 */
	private Long transactionId;
	private Integer currentSoc;
	private Integer chargedTime;
	private Integer fee;
	

	private Double outVoltage;
	private Double outCurrent;
	private Double meter;
	
	public String getStationNm()
	{
		return stationNm;
	}

	public void setStationNm(String stationNm)
	{
		this.stationNm = stationNm;
	}

	public String getSerialNm()
	{
		return serialNm;
	}

	public void setSerialNm(String serialNm)
	{
		this.serialNm = serialNm;
	}

	public String getConnectorNm()
	{
		return connectorNm;
	}

	public void setConnectorNm(String connectorNm)
	{
		this.connectorNm = connectorNm;
	}

	public Long getTransactionId()
	{
		return transactionId;
	}

	public void setTransactionId(Long transactionId)
	{
		this.transactionId = transactionId;
	}

	public Integer getCurrentSoc()
	{
		return currentSoc;
	}

	public void setCurrentSoc(Integer currentSoc)
	{
		this.currentSoc = currentSoc;
	}

	public Integer getChargedTime()
	{
		return chargedTime;
	}

	public void setChargedTime(Integer chargedTime)
	{
		this.chargedTime = chargedTime;
	}

	public Integer getFee()
	{
		return fee;
	}

	public void setFee(Integer fee)
	{
		this.fee = fee;
	}

	public Double getOutVoltage()
	{
		return outVoltage;
	}

	public void setOutVoltage(Double outVoltage)
	{
		this.outVoltage = outVoltage;
	}

	public Double getOutCurrent()
	{
		return outCurrent;
	}

	public void setOutCurrent(Double outCurrent)
	{
		this.outCurrent = outCurrent;
	}

	public Double getMeter()
	{
		return meter;
	}

	public void setMeter(Double meter)
	{
		this.meter = meter;
	}

}
