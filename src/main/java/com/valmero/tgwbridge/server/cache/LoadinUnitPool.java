/*
 * Keeps a single shared pool of loading units keyed by luid, built up one buid at a time. putBuid
 * creates a unit on first sight without any database access and appends the buid. drawLU removes a
 * unit and hands it to the caller.
 */
package com.valmero.tgwbridge.server.cache;

import com.valmero.tgwbridge.exceptions.integrity.CouldNotReadLoadingUnitEx;
import com.valmero.tgwbridge.exceptions.integrity.LoadingUninitNotInPoolEx;

import java.util.HashMap;
import java.util.Map;

public class LoadinUnitPool {
	private static LoadinUnitPool instance=null; 
	private HashMap<String,LoadingUnit > luPool=new HashMap<String,LoadingUnit>();

	/**
	 * The pool is created lazily on first call and shared afterwards.
	 */
	public static LoadinUnitPool getInstance () {
		if (instance==null) {
			instance=new LoadinUnitPool();
		}
		return instance;
	}
	
	public void putBuid (String _luid, String _buid) throws CouldNotReadLoadingUnitEx  {
		if (!luPool.containsKey(_luid)) {
			// A null connection makes LoadingUnit skip its database query, so a new unit starts
			// with an empty buid list.
			luPool.put(_luid,new LoadingUnit (null,_luid)); 
		}
		LoadingUnit thisLU =luPool.get(_luid);
		// Buids are appended without a duplicate check, so putting the same buid twice lists it
		// twice.
		thisLU.putBuid(_buid);
	}
	
	/**
	 * Removes the unit, so a second draw for the same luid throws unless it was put again.
	 */
	public LoadingUnit drawLU(String _luid) throws LoadingUninitNotInPoolEx {
		LoadingUnit result=null;
		if (luPool.containsKey(_luid)) {
			result= luPool.get(_luid);
			luPool.remove(_luid);
		} else {
			throw (new LoadingUninitNotInPoolEx("Loading Unit "+_luid+" is not in Pool"));
		}
		return result;
	}

	//fetching all LU
	public LoadingUnit[] getAllLu(){
		// Copies the current units into an array sized to the pool, in HashMap iteration order.
		LoadingUnit[] result = new LoadingUnit[luPool.size()];
		int i=0;
		for (Map.Entry<String,LoadingUnit> entry : luPool.entrySet()){
			result[i++]=entry.getValue();
		}
		return result;
	}
	
	public boolean containsLU(String _luid) {
		return luPool.containsKey(_luid);
	}
	
}
