/*
 * Response describing one order: its code, a batch id, and two flags for batch initialisation and
 * completion.
 */
package com.valmero.tgwbridge.json.beans;

public class OrderInfoResponse extends BaseResponseBody {

	private String orderCode = null;
	/**
	 * Both flags are false until set, and their is-getters make Jackson name them batchComplete
	 * and batchInit.
	 */
	private boolean batchComplete = false;
	private boolean batchInit = false;
	private String BatchId = null;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public boolean isBatchComplete() {
		return batchComplete;
	}

	public void setBatchComplete(boolean batchComplete) {
		this.batchComplete = batchComplete;
	}

	public String getBatchId() {
		return BatchId;
	}

	public void setBatchId(String batchId) {
		BatchId = batchId;
	}

	public boolean isBatchInit() {
		return batchInit;
	}

	public void setBatchInit(boolean batchInit) {
		this.batchInit = batchInit;
	}

}
