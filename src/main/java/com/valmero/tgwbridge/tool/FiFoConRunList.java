/*
 * Keeps ConsolidationRun items in insertion order and hands them out oldest first, with draw
 * returning null when empty. getList returns the live backing list, so changes made through it
 * change the queue.
 */
package com.valmero.tgwbridge.tool;

import com.valmero.tgwbridge.server.cache.ConsolidationRun;

import java.util.ArrayList;

public class FiFoConRunList {
	
	ArrayList<ConsolidationRun> items = new ArrayList<ConsolidationRun>();
	
	public void put(ConsolidationRun _item) {
		items.add(_item);
	}
	
	public ConsolidationRun draw() {
		ConsolidationRun result = null;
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
	
	public ArrayList<ConsolidationRun> getList() {
		return items;
	}

}
