/*
 * Pairs an Integer result code with a list of transaction ids. Both are read-only and null until
 * filled.
 */
package com.ralrelix.rest.type;

import java.util.List;

public class ChargingTransactionRet {

	private Integer result;

	private List<Long> transactionIdList;

	public Integer getResult() {
		return result;
	}

	public List<Long> getTransactionIdList() {
		return transactionIdList;
	}
}
