package com.ralrelix.chargecenter;

public class AliPaymentResult {

	private Integer result;

	private String orderInfo;

	public Integer getResult() {
		return result;
	}

	public String getOrderInfo() {
		return orderInfo;
	}
}
