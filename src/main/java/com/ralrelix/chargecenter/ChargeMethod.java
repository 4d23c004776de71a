/*
 * Holds charge parameters: a full-battery flag, a battery percentage, a money amount and a time,
 * plus a chargeMode code written by setType. getParamBytype picks the one value matching the type
 * code, so set the type before reading it.
 */
package com.ralrelix.chargecenter;

import java.io.Serializable;

public class ChargeMethod implements Serializable {
//	type 1=按金额 2=按时长 3=按比例
	private static final long serialVersionUID = -2577331718840613849L;
	
	protected boolean byBatteryFull;
	protected int byBatteryPercent;
	protected int byMoney;
	protected int byTime;
	
	protected int chargeMode;
	
	
	/**
	 * Unboxes the Boolean and Integer arguments, so passing null for any of them throws
	 * NullPointerException. chargeMode is not set here and stays 0.
	 */
	public ChargeMethod(Boolean byBatteryFull, Integer byBatteryPercent,
			int byMoney, Integer byTime) {
		super();
		this.byBatteryFull = byBatteryFull;
		this.byBatteryPercent = byBatteryPercent;
		this.byMoney = byMoney;
		this.byTime = byTime;
	}
	
	public ChargeMethod() {
		
	}
	
	public void setType(int type){
		this.chargeMode=type;
		
	}

	public int getType(){
		return this.chargeMode;
	}
	
	/**
	 * Reads the type of the argument, not of this object. For example, cm with type 2 and byTime
	 * 30 yields 30, while type 0 or any code outside 1 to 3 yields 0.
	 */
	public int getParamBytype(ChargeMethod cm){
		int method = 0;
		switch (cm.getType()) {
		
		case 1://金额
			method = cm.getByMoney();
			break;
		case 2://时间
			method = cm.getByTime();
			break;
		case 3://比例
			method = cm.getByBatteryPercent();
			break;
		
		default:
			break;
		}
		
		return method;
	}
	
	public Integer getByTime() {
		return byTime;
	}
	public void setByTime(Integer byTime) {
		this.byTime = byTime;
	}
	public int getByMoney() {
		return byMoney;
	}
	public void setByMoney(int byMoney) {
		this.byMoney = byMoney;
	}
	public int getByBatteryPercent() {
		return byBatteryPercent;
	}
	public void setByBatteryPercent(int byBatteryPercent) {
		this.byBatteryPercent = byBatteryPercent;
	}
	public boolean isByBatteryFull() {
		return byBatteryFull;
	}
	public void setByBatteryFull(boolean byBatteryFull) {
		this.byBatteryFull = byBatteryFull;
	}
}
