/*
 * A read-only user record holding a Double balance, a card number and a driving licence number,
 * each null until filled.
 */
package com.ralrelix.rest.type;

public class RestUserInfo {

	private Double balance;

	private String cardNumber;

	private String drivingLicenseNumber;

	public Double getBalance() {
		return balance;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getDrivingLicenseNumber() {
		return drivingLicenseNumber;
	}
}
