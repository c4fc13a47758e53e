/*
 * Response carrying a runID, a workcenter and a list of strings beside the inherited code and
 * error; all three stay null until set. setOutList keeps the caller's list itself, not a copy.
 */
package com.valmero.tgwbridge.json.beans;

import java.util.ArrayList;

public class ConRunInfo extends BaseResponseBody {

	private String runID = null;
	private String workcenter = null;

	private ArrayList<String> outList = null;

	public String getRunID() {
		return runID;
	}

	public void setRunID(String runID) {
		this.runID = runID;
	}

	public String getWorkcenter() {
		return workcenter;
	}

	public void setWorkcenter(String workcenter) {
		this.workcenter = workcenter;
	}

	public ArrayList<String> getOutList() {
		return outList;
	}

	public void setOutList(ArrayList<String> outList) {
		this.outList = outList;
	}

}
