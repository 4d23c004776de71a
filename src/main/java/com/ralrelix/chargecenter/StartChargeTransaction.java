/*
 * Serializable reply to a start-charge request. It holds a Result in rh and a StartStopStatusRest
 * telling whether the charge point accepted, rejected or acted at once on a reservation.
 */
package com.ralrelix.chargecenter;

import java.io.Serializable;

public class StartChargeTransaction implements Serializable {

	private static final long serialVersionUID = -3465768365127386334L;
	private Result rh;
	private StartStopStatusRest startStatus;
	public StartStopStatusRest getStartStatus() {
		return startStatus;
	}
	public void setStartStatus(StartStopStatusRest startStatus) {
		this.startStatus = startStatus;
	}
	public Result getRh() {
		return rh;
	}
	public void setRh(Result rh) {
		this.rh = rh;
	}
	
}
