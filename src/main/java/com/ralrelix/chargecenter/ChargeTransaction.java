/*
 * Package-private fields for a transaction's time, money string and station id, with no accessors.
 */
package com.ralrelix.chargecenter;

import java.util.Date;

public class ChargeTransaction {

	 Date TransactionTime;
	  String money;
	  
	  //充电站
	  Long stationId;

	  public ChargeTransaction() {
		super();
	}


}
