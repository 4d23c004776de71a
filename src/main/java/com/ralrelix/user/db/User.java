/*
 * A plain mutable pair whose userId and tokenSecret map onto the columns of the same names in
 * DBHelper's users table.
 */
package com.ralrelix.user.db;

/**
 * The stored login: the phone number and the md5 of the password.
 */
public class User {

	private String userId;
	private String tokenSecret;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}
}
