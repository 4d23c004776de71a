/*
 * Wraps a list of NewChargeTransactionRecord entries behind one getter.
 */
package com.ralrelix.rest.type;

import java.util.List;

public class ChargeTransactionRet {

	private List<NewChargeTransactionRecord> recordList;

	public List<NewChargeTransactionRecord> getRecordList() {
		return recordList;
	}
}
