/*
 * Request bean for a loading unit with a destination and a working center, all three strings null
 * until set. The setters store values as given, without checks.
 */
package com.valmero.tgwbridge.json.beans.req;

import com.valmero.tgwbridge.json.beans.BaseJASONBean;

public class PutStaubahn extends BaseJASONBean {

	private String luid =null;
	private String dest = null;
	private String workingcenter = null; 
	
	public String getDest() {
		return dest;
	}
	public void setDest(String dest) {
		this.dest = dest;
	}
	public String getLuid() {
		return luid;
	}
	public void setLuid(String luid) {
		this.luid = luid;
	}
	public String getWorkingcenter() {
		return workingcenter;
	}
	public void setWorkingcenter(String workingcenter) {
		this.workingcenter = workingcenter;
	}
	
}
