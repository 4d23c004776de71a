/*
 * Wraps a list of NewChargeMoney records behind one getter.
 */
package com.ralrelix.chargecenter;

import java.util.List;

public class ChargeMoneyRet {

	private List<NewChargeMoney> recordList;

	public List<NewChargeMoney> getRecordList() {
		return recordList;
	}
}
