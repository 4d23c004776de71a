/*
 * Serializable holder of a charge request's parameters: a type code, the full-battery flag, a
 * target battery percentage, money as a double and time as a long. Unlike ChargeMethod, it keeps
 * the type in a plain field and widens money and time. It declares the same serialVersionUID
 * value.
 */
package com.ralrelix.chargecenter;

import java.io.Serializable;

public class ChargeMethodRest implements Serializable {
	private static final long serialVersionUID = -2577331718840613849L;
	int type;//充电方式
	boolean byBatteryFull;//充电完成
	int byBatteryPercent;//电池电量
	double byMoney;//充电金额
	long byTime;//充电时间
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public long getByTime() {
		return byTime;
	}
	public void setByTime(long byTime) {
		this.byTime = byTime;
	}
	public double getByMoney() {
		return byMoney;
	}
	public void setByMoney(double byMoney) {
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
