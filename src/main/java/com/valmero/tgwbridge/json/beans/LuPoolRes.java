/*
 * Response holding an array of LoadingUnit objects, null until setContent, beside the inherited
 * status fields.
 */
package com.valmero.tgwbridge.json.beans;

import com.valmero.tgwbridge.server.cache.LoadingUnit;

public class LuPoolRes extends BaseResponseBody {

	LoadingUnit[] content = null;

	public LoadingUnit[] getContent() {
		return content;
	}

	public void setContent(LoadingUnit[] content) {
		this.content = content;
	}
	
	

}
