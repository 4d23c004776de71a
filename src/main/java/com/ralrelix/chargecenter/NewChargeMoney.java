/*
 * A read-only record of a time, a type text and an integer money amount.
 */
package com.ralrelix.chargecenter;

public class NewChargeMoney {

	private Long time;

	private String type;

	private Integer money;

	public Long getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public Integer getMoney() {
		return money;
	}
}
