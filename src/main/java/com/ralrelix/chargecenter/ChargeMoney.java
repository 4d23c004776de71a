/*
 * Holds one money record: an amount as a double, a time as a long and a type string, set through
 * the full constructor or the setters. The no-argument constructor leaves money and time at 0 and
 * the type null.
 */
package com.ralrelix.chargecenter;

public class ChargeMoney {
	private double money;
	private long chargeMoneytime;
	private String chargeType;
	
	
	
	public ChargeMoney() {
		super();
	}
	public ChargeMoney(double money, long chargeMoneytime, String chargeType) {
		super();
		this.money = money;
		this.chargeMoneytime = chargeMoneytime;
		this.chargeType = chargeType;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public long getChargeMoneytime() {
		return chargeMoneytime;
	}
	public void setChargeMoneytime(long chargeMoneytime) {
		this.chargeMoneytime = chargeMoneytime;
	}
	public String getChargeType() {
		return chargeType;
	}
	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}
	
}
