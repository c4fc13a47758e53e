/*
 * Response returning one LoadingUnit, null until setLu, beside the inherited code and error.
 */
package com.valmero.tgwbridge.json.beans;

import com.valmero.tgwbridge.server.cache.LoadingUnit;

public class PostStaubahnRes extends BaseResponseBody {

	LoadingUnit lu = null;

	public LoadingUnit getLu() {
		return lu;
	}

	public void setLu(LoadingUnit lu) {
		this.lu = lu;
	}
	
	

}
