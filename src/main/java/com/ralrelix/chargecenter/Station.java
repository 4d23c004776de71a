/*
 * A read-only pair of a station id and a station name.
 */
package com.ralrelix.chargecenter;

public class Station {

	private Long stationId;

	private String stationName;

	public Long getStationId() {
		return stationId;
	}

	public String getStationName() {
		return stationName;
	}
}
