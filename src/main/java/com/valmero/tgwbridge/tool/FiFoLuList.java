/*
 * Queues LoadingUnit items in insertion order and draws them oldest first, returning null when
 * empty. putStack appends a whole list in its own order, and units can be found or removed by
 * their luid.
 */
package com.valmero.tgwbridge.tool;

import com.valmero.tgwbridge.server.cache.LoadingUnit;

import java.util.ArrayList;

public class FiFoLuList {
	
	private ArrayList<LoadingUnit> items = new ArrayList<LoadingUnit>();
	
	public void put (LoadingUnit _item) {
		items.add(_item);
	}
	
	public LoadingUnit draw() {
		LoadingUnit result = null;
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
	
	public ArrayList<LoadingUnit> getList() {
		return items;
	}
	
	public void putStack(ArrayList<LoadingUnit> _stack) {
		for(int i=0;i<_stack.size();i++) {
			put(_stack.get(i));
		}
	}
	
	/**
	 * Compares _luid with each unit's getLuid() and checks the whole list rather than stopping at
	 * the first match.
	 */
	public boolean contains(String _luid) {
	    boolean result = false;
	    for(int i=0;i<items.size();i++) {
	      if(items.get(i).getLuid().equals(_luid)) {
	        result = true;
	      }
	    }
	    return result;
	 }
	
	/**
	 * Removes every unit with a matching luid, not just the first, and returns true if any unit
	 * was removed.
	 */
	public boolean removeLoadUnit(String luid) {
        return items.removeIf(unit -> unit.getLuid().equals(luid));
    }

	
}
