/*
 * Request bean holding a working center and a buid as nullable strings. It adds only getters and
 * setters to BaseJASONBean, with no checks on the values.
 */
package com.valmero.tgwbridge.json.beans.req;

import com.valmero.tgwbridge.json.beans.BaseJASONBean;

public class PutSorter extends BaseJASONBean {
	private String workingCenter=null;
	private String buid=null;
	
	
	public String getBuid() {
		return buid;
	}
	public void setBuid(String buid) {
		this.buid = buid;
	}
	public String getWorkingCenter() {
		return workingCenter;
	}
	public void setWorkingCenter(String workingCenter) {
		this.workingCenter = workingCenter;
	}


	
	
}
