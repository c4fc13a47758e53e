package com.valmero.tgwbridge.json.beans.req;

import com.valmero.tgwbridge.json.beans.BaseJASONBean;

/**
 * Request bean with a batch id, an order code and the new status ("loading" or "sorted"); the
 * JSON keys follow the getters: batchID, oderderCode, status.
 */
public class BatchCacheUpdate extends BaseJASONBean {
	private String batchID = null;
	private String oderderCode = null;
	private String status = null;

	public String getBatchID() {
		return batchID;
	}
	public void setBatchID(String batchID) {
		this.batchID = batchID;
	}
	public String getOderderCode() {
		return oderderCode;
	}
	public void setOderderCode(String oderderCode) {
		this.oderderCode = oderderCode;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
