/*
 * Tracks batch runs in two maps keyed by batch id: batches announced as loading, and batches with
 * at least one sorted order. ackBatchLoading registers a batch in the loading map. ackOrderLoaded
 * moves it into the loaded map, or creates it there, and records the order code. batComplete asks
 * the loaded run whether all its expected orders have been seen. Creating a BatchRun queries the
 * database through the given connection, so both ack methods can throw database exceptions.
 */
package com.valmero.tgwbridge.server.cache;

import com.valmero.tgwbridge.db.BridgeConnection;
import com.valmero.tgwbridge.exceptions.CouldNotExecuteSQL;
import com.valmero.tgwbridge.exceptions.CouldNotSelectField;
import com.valmero.tgwbridge.exceptions.DBConfigError;
import com.valmero.tgwbridge.server.ApiLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BatchCache {
	// Two internal caches for loaided and loading Batches
	private HashMap<String,BatchRun>cacheLoaded=new HashMap<String,BatchRun>();
	/**
	 * A batch id lives in at most one map at a time, because ackOrderLoaded removes it from here
	 * when moving it to cacheLoaded.
	 */
	private HashMap<String,BatchRun>cacheLoading=new HashMap<String,BatchRun>();


	
	// put an Order to a Batch run and the loaded cache (amd move down from loading cache if needed)
	public void ackOrderLoaded (BridgeConnection _con,String _bid,String _orderCode) throws DBConfigError, CouldNotExecuteSQL, CouldNotSelectField {
		// If the batch is already loaded, no database access happens. Otherwise the existing
		// loading entry is reused, which avoids a new query, or a new BatchRun is built from the
		// database.
		ApiLog.log().debug("{} Put Batch {} Order {} BEGIN", "BatchCache.ackOrderLoaded",_bid,_orderCode);
		if (!cacheLoaded.containsKey(_bid)) {
			if (cacheLoading.containsKey(_bid)) {
				ApiLog.log().debug("{} Put Batch {} moved from loading cache", "BatchCache.ackOrderLoaded",_bid);
				cacheLoaded.put(_bid, cacheLoading.get(_bid));
				cacheLoading.remove(_bid);
			} else {
				ApiLog.log().debug("{} Create Batch {} and put in loading cache", "BatchCache.ackOrderLoaded",_bid);
				// A batch never seen through ackBatchLoading goes straight into cacheLoaded.
				cacheLoaded.put(_bid, new BatchRun (_con,_bid));
			}
		}
		ApiLog.log().debug("{} Put Order {} to Batch {} in Loadied cache", "BatchCache.ackOrderLoaded",_orderCode,_bid);
		// A repeated order code is ignored by orderSorted, so acking the same order twice does not
		// advance completion.
		cacheLoaded.get(_bid).orderSorted(_orderCode);	
	}

	// put a Batch run in the loading cache if it is not there yet
	public void ackBatchLoading (BridgeConnection _con,String _bid) throws DBConfigError, CouldNotExecuteSQL, CouldNotSelectField {
		ApiLog.log().debug("{} ack Batch {} BEGIN", "BatchCache.ackBatchLoading",_bid);
		// An existing entry is kept, so repeated calls do not query the database again.
		if (!cacheLoading.containsKey(_bid)) {
			ApiLog.log().debug("{} put Batch {} in loading cache", "BatchCache.ackBatchLoading",_bid);
			cacheLoading.put(_bid, new BatchRun (_con,_bid));
		} 
		ApiLog.log().debug("{} ack Batch {} END", "BatchCache.ackBatchLoading",_bid);
	}

	/**
	 * True if the id is in either map, so a batch only announced as loading counts as known.
	 */
	public boolean batKnown(String _bid) {
		if (cacheLoaded.containsKey(_bid)) {
			return true;
		}
		if (cacheLoading.containsKey(_bid)) {
			return true;
		}
		return false;
	}
	
	public boolean batComplete(String _bid) {
		ApiLog.log().debug("{} checking Batch {}","BatchCache.batComplete",_bid);
		boolean result =false;
		// A batch still in the loading map, or an unknown id, yields false.
		if (cacheLoaded.containsKey(_bid)) {
			ApiLog.log().debug("{} Batch {} found in cacheLoaded","BatchCache.batComplete",_bid);
			result=cacheLoaded.get(_bid).isComplete();
		}
		ApiLog.log().debug("{} returning {} for Batch {}","BatchCache.batComplete",result,_bid);
		return result;
	}

	/**
	 * Returns a new list on each call, holding the same BatchRun objects as the map, in HashMap
	 * order.
	 */
	public ArrayList<BatchRun> getLoadingCacheList(){
		ArrayList<BatchRun> result = new ArrayList<BatchRun>();
		for (Map.Entry<String, BatchRun> entry : cacheLoading.entrySet()){
			result.add(entry.getValue());
		}
		return result;
	}

	public ArrayList<BatchRun> getLoadedCacheList(){
		ArrayList<BatchRun> result = new ArrayList<BatchRun>();
		for (Map.Entry<String, BatchRun> entry : cacheLoaded.entrySet()){ 
			result.add(entry.getValue());
		}
		return result;
	}	
	
}
