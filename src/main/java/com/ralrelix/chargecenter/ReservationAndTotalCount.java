/*
 * One set of reservations with a total count. The setters assign the capitalized fields directly,
 * and the list stays null until it is set.
 */
package com.ralrelix.chargecenter;

import java.util.List;

public class ReservationAndTotalCount {

	private int TotalCount;
	private List<ReservationRest> ListReservation;
	
	public int getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
	public List<ReservationRest> getListReservation() {
		return ListReservation;
	}
	public void setListReservation(List<ReservationRest> listReservation) {
		ListReservation = listReservation;
	}
	
	
	
}
