/*
 * Queues Order items in insertion order and draws them oldest first, returning null when empty.
 * getList returns the live backing list.
 */
package com.valmero.tgwbridge.tool;

import com.valmero.tgwbridge.server.cache.Order;

import java.util.ArrayList;

public class FiFoOrderList {
	
	ArrayList<Order> items = new ArrayList<Order>();
	
	public void put(Order _item) {
		items.add(_item);
	}
	
	public Order draw() {
		Order result = null;
		if(hasElements()==true) {
			result = items.get(0);
			items.remove(0);
		}
		return result;
	}
	
	public boolean hasElements() {
		if(items.size()>0) return true;
		return false;
	}
	
	public ArrayList<Order> getList() {
		return items;
	}

}
