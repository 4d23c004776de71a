/*
 * Pairs a total count with a list of ChargeMoney records in package-private fields, with no
 * accessors.
 */
package com.ralrelix.chargecenter;

import java.util.List;

public class ListChargeMoney {
	int TotalCount;
	List<ChargeMoney>money;
	
}
