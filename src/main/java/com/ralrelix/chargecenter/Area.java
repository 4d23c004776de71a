/*
 * Holds two corner points of a map area, each given as a longitude and a latitude, with plain
 * getters and setters. The fields are boxed Double, so each stays null until its setter runs. A
 * getter can then return null, and unboxing that value into a double throws.
 */
package com.ralrelix.chargecenter;

public class Area {

	private Double left_Longitude;
	private Double left_latitude;
	private Double right_Longitude;
	private Double right_latitude;

	public Double getLeft_Longitude() {
		return left_Longitude;
	}

	public void setLeft_Longitude(Double left_Longitude) {
		this.left_Longitude = left_Longitude;
	}

	public Double getLeft_latitude() {
		return left_latitude;
	}

	public void setLeft_latitude(Double left_latitude) {
		this.left_latitude = left_latitude;
	}

	public Double getRight_Longitude() {
		return right_Longitude;
	}

	public void setRight_Longitude(Double right_Longitude) {
		this.right_Longitude = right_Longitude;
	}

	public Double getRight_latitude() {
		return right_latitude;
	}

	public void setRight_latitude(Double right_latitude) {
		this.right_latitude = right_latitude;
	}

}
