/*
 * Holds one batch's expected order codes, fetched once from the database as a comma-separated
 * string, and the set of order codes reported as sorted. isComplete compares how many codes were
 * reported with how many are expected.
 */
package com.valmero.tgwbridge.server.cache;

import com.valmero.tgwbridge.db.BridgeConnection;
import com.valmero.tgwbridge.db.sql.BrigeQuery;
import com.valmero.tgwbridge.exceptions.CouldNotExecuteSQL;
import com.valmero.tgwbridge.exceptions.CouldNotSelectField;
import com.valmero.tgwbridge.exceptions.DBConfigError;

import java.util.HashMap;

public class BatchRun {
	private String batchID=null;
	private String[] expOrders=null;
	private HashMap<String,String> coplOrders=new HashMap<String,String>();
	
	public BatchRun(BridgeConnection _con,String _bid) throws DBConfigError, CouldNotExecuteSQL, CouldNotSelectField {
		String orders=BrigeQuery.getOrderCodesForBatchID(_con, _bid);
		this.batchID=_bid; 
		// For example, "A,B,C" gives three expected orders.
		this.expOrders=orders.split(",");
	}
	
	public void orderSorted(String _orderCode) {
		if (!coplOrders.containsKey(_orderCode) ) {
			// The map acts as a set, so each code is counted once.
			coplOrders.put(_orderCode, "Sorted");
		}		
	}
	
	public boolean isComplete() {
		// Completion is decided by count alone. With three expected codes, the third distinct
		// sorted code makes this true.
		if (expOrders.length==coplOrders.size()) {
			return true;
		} else {
			return false;
		}
	}
	public String getBatchID() {
		return batchID;
	}
	public String[] getExpOrders() {
		return expOrders;
	}
	/**
	 * Returns the live map, so callers can change the batch's recorded state.
	 */
	public HashMap<String,String> getCoplOrders() {
		return coplOrders;
	}
	
}
