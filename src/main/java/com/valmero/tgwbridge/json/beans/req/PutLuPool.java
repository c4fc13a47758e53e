/*
 * Request bean carrying a loading-unit id and a buid as plain strings, both null until set through
 * the accessors.
 */
package com.valmero.tgwbridge.json.beans.req;

import com.valmero.tgwbridge.json.beans.BaseJASONBean;

public class PutLuPool extends BaseJASONBean {
	String luid = null;
	String buid=null;
	
	public String getLuid() {
		return luid;
	}
	public void setLuid(String luid) {
		this.luid = luid;
	}
	public String getBuid() {
		return buid;
	}
	public void setBuid(String buid) {
		this.buid = buid;
	}
	
	
	
}
