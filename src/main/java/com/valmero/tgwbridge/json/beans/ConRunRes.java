/*
 * Response wrapping one ConsolidationRun, null until setConRun, beside the inherited code and
 * error.
 */
package com.valmero.tgwbridge.json.beans;

import com.valmero.tgwbridge.server.cache.ConsolidationRun;

public class ConRunRes extends BaseResponseBody {

	private ConsolidationRun conRun = null;

	public ConsolidationRun getConRun() {
		return conRun;
	}

	public void setConRun(ConsolidationRun conRun) {
		this.conRun = conRun;
	}

}
