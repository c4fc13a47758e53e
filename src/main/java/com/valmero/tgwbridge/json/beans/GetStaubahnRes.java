/*
 * Response with two LoadingUnit lists, staubahn and pufferplatz, beside the inherited status
 * fields.
 */
package com.valmero.tgwbridge.json.beans;

import com.valmero.tgwbridge.server.cache.LoadingUnit;

import java.util.ArrayList;

public class GetStaubahnRes extends BaseResponseBody {

	/**
	 * Both lists start empty rather than null, so they serialise as empty arrays if never set. The
	 * setters store the given list reference.
	 */
	private ArrayList<LoadingUnit> staubahn = new ArrayList<>();
	private ArrayList<LoadingUnit> pufferplatz = new ArrayList<>();

	public ArrayList<LoadingUnit> getStaubahn() {
		return staubahn;
	}

	public void setStaubahn(ArrayList<LoadingUnit> staubahn) {
		this.staubahn = staubahn;
	}

	public ArrayList<LoadingUnit> getPufferplatz() {
		return pufferplatz;
	}

	public void setPufferplatz(ArrayList<LoadingUnit> pufferplatz) {
		this.pufferplatz = pufferplatz;
	}

}
