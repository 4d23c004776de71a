/*
 * A serializable, read-only record of a result code and a connector's serial number, id, name and
 * status. Every field is boxed or a reference, so any of them can be null.
 */
package com.ralrelix.chargecenter;

import java.io.Serializable;

public class ChargeConnectorInfoRest implements Serializable {

	/**
	 * A fixed version, so serialized forms stay compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private Integer result;

	private String serialNum;

	private String connectorId;

	private String connectorNm;

	private Integer connectorStatus;

	public Integer getResult() {
		return result;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public String getConnectorId() {
		return connectorId;
	}

	public String getConnectorNm() {
		return connectorNm;
	}

	public Integer getConnectorStatus() {
		return connectorStatus;
	}
}
