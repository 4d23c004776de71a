/*
 * Pairs an Integer result code with an info text. Here isResult returns that code, not a boolean.
 */
package com.ralrelix.chargecenter;

public class NewResult {

	private Integer result;

	private String info;

	public Integer isResult() {
		return result;
	}

	public String getInfo() {
		return info;
	}
}
