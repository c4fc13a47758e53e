package com.valmero.tgwbridge.json.beans.req;

import com.valmero.tgwbridge.json.beans.BaseJASONBean;

/**
 * Request bean naming the item to draw, e.g. {"item":"next"}; stays null until set.
 */
public class DrawItemReq extends BaseJASONBean {
	private String item = null;

	public String getItem() {
		return item;
	}
	public void setItem(String item) {
		this.item = item;
	}

}
