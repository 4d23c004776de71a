/*
 * Pairs a Result with the ReservationRest it concerns, built empty or from both. Either field may
 * be null, since nothing checks the arguments.
 */
package com.ralrelix.chargecenter;

public class ReservationResult {

	private Result result;
	private ReservationRest reservation;
	
	public ReservationResult() {
		super();
	}
	public ReservationResult(Result result, ReservationRest reservation) {
		super();
		this.result = result;
		this.reservation = reservation;
	}
	public Result getResult() {
		return result;
	}
	public void setResult(Result result) {
		this.result = result;
	}
	public ReservationRest getReservation() {
		return reservation;
	}
	public void setReservation(ReservationRest reservation) {
		this.reservation = reservation;
	}
	
	
}
