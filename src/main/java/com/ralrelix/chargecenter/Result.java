/*
 * Pairs a boolean result with an info text, both read-only.
 */
package com.ralrelix.chargecenter;

public class Result {

	private boolean result;

	private String info;

	public boolean isResult() {
		return result;
	}

	public String getInfo() {
		return info;
	}
}
