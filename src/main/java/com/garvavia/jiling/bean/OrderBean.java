/*
 * Holds the text fields of one order result, with plain accessors and no checks.
 */
package com.garvavia.jiling.bean;

public class OrderBean {

	/**
	 * ordersn and orderSN are two separate fields with separate accessors, so setting one leaves
	 * the other unchanged. A reader must pick whichever one was filled.
	 */
	private String ordersn;
	private String orderSN;
	private String succeed;
	private String notifyUrl;
	private String oldNewsId;

	public String getOrdersn() {
		return ordersn;
	}

	public void setOrdersn(String ordersn) {
		this.ordersn = ordersn;
	}

	public String getOrderSN() {
		return orderSN;
	}

	public void setOrderSN(String orderSN) {
		this.orderSN = orderSN;
	}

	public String getSucceed() {
		return succeed;
	}

	public void setSucceed(String succeed) {
		this.succeed = succeed;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getOldNewsId() {
		return oldNewsId;
	}

	public void setOldNewsId(String oldNewsId) {
		this.oldNewsId = oldNewsId;
	}

}
