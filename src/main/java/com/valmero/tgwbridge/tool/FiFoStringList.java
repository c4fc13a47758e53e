/*
 * Queues strings and draws them oldest first, returning null when empty, and putStack appends a
 * list in its order. Null entries can be put, so a null from draw does not by itself mean the
 * queue was empty.
 */
package com.valmero.tgwbridge.tool;

import java.util.ArrayList;
import java.util.Objects;

public class FiFoStringList {
	
	ArrayList<String> items = new ArrayList<String>();
	
	public void put(String _item) {
		items.add(_item);
	}
	
	public String draw() {
		String result = null;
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
	
	public ArrayList<String> getList() {
		return items;
	}
	
	public void putStack(ArrayList<String> _stack) {
		for(int i=0;i<_stack.size();i++) {
			put(_stack.get(i));
		}
	}

	/**
	 * Objects.equals lets a null _item match a null entry without throwing.
	 */
	public boolean contains(String _item) {
		boolean result = false;
		for(int i=0;i<items.size();i++) {
			if(Objects.equals(items.get(i), _item)) result = true;
		}
		return result;
	}

}
