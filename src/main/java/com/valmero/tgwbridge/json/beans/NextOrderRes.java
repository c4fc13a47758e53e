package com.valmero.tgwbridge.json.beans;

import com.valmero.tgwbridge.server.cache.Order;

public class NextOrderRes extends BaseResponseBody {

	/**
	 * Stays null unless setOrder is called, and is then serialized as null.
	 */
	Order order = null;

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

}
