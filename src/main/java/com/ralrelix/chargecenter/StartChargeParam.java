/*
 * A mutable holder for a charge mode, a charge parameter and a pay password, filled through its
 * setters. Both ints start at 0.
 */
package com.ralrelix.chargecenter;

public class StartChargeParam {

	private int chargeMode;

	private int chargeParam;

	private String payPassword;

	public int getChargeMode() {
		return chargeMode;
	}

	public int getChargeParam() {
		return chargeParam;
	}

	public void setChargeMode(int chargeMode) {
		this.chargeMode = chargeMode;
	}

	public void setChargeParam(int chargeParam) {
		this.chargeParam = chargeParam;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}
}
