/*
 * A station's id, name, coordinates and status. The primitive coordinates read 0.0 when never set,
 * while the boxed id and status read null.
 */
package com.ralrelix.chargecenter;

public class NewChargeStationMapStatus {

	private Long stationId;

	private String stationNm;

	private double latitude;

	private double longitude;

	private Integer status;

	public Long getStationId() {
		return stationId;
	}

	public String getStationNm() {
		return stationNm;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public Integer getStatus() {
		return status;
	}
}
