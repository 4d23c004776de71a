/*
 * Serializable, read-only details of one station: name, address, phone, point and available
 * counts, electricity and service prices, and coordinates. The counts are boxed and can be null,
 * while the prices and coordinates are primitives that default to 0.0.
 */
package com.ralrelix.rest.type;

import java.io.Serializable;

public class StationDetailInfoRest implements Serializable {

	/**
	 * A fixed version, so serialized instances stay compatible while the field list is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String stationNm;

	private String address;

	private String phone;

	private Integer pointCount;

	private Integer availableCount;

	private double elecPrice;

	private double servicePrice;

	private double latitude;

	private double longitude;

	public String getStationNm() {
		return stationNm;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public Integer getPointCount() {
		return pointCount;
	}

	public Integer getAvailableCount() {
		return availableCount;
	}

	public double getElecPrice() {
		return elecPrice;
	}

	public double getServicePrice() {
		return servicePrice;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
