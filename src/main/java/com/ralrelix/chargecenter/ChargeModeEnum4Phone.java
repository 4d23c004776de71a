/*
 * Four charge modes that convert to and from their names. fromValue throws
 * IllegalArgumentException for an unknown name.
 */
package com.ralrelix.chargecenter;

import java.io.Serializable;

public enum ChargeModeEnum4Phone implements Serializable {
	FULL, TIME, BATTERY_PERCENT, MONEY;

	  public String value() {
		        return name();
	  }

	  public static ChargeModeEnum4Phone fromValue(String v) {
		        return valueOf(v);
	   }
}
