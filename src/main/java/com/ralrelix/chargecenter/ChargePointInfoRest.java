package com.ralrelix.chargecenter;

import java.io.Serializable;

public class ChargePointInfoRest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serialNum;

	public String getSerialNum() {
		return serialNum;
	}
}
