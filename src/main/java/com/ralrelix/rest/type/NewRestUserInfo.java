/*
 * A read-only user profile: user name, real name, id card, email, gender code, card number and an
 * Integer balance. Every field is boxed or a reference, so any of them may be null.
 */
package com.ralrelix.rest.type;

public class NewRestUserInfo {

	private String userNm;

	private String name;

	private String idCard;

	private String email;

	private Integer gender;

	private String cardNumber;

	private Integer balance;

	public String getUserNm() {
		return userNm;
	}

	public String getName() {
		return name;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getEmail() {
		return email;
	}

	public Integer getGender() {
		return gender;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public Integer getBalance() {
		return balance;
	}
}
