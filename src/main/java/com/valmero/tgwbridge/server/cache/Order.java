/*
 * Tracks one order's distinct item identifiers against the item count the database expects for it,
 * so a caller can tell when every item has arrived. The constructor loads the order code, expected
 * count, consolidation run id and batch id once. After that, ackItem records each arrival and
 * isComplete compares the distinct count with the expected count.
 */
package com.valmero.tgwbridge.server.cache;

import com.valmero.tgwbridge.db.BridgeConnection;
import com.valmero.tgwbridge.db.sql.BrigeQuery;
import com.valmero.tgwbridge.exceptions.CouldNotExecuteSQL;
import com.valmero.tgwbridge.exceptions.CouldNotSelectField;
import com.valmero.tgwbridge.exceptions.DBConfigError;

import java.util.ArrayList;
import java.util.HashMap;

public class Order {

	
	private String orderCode = null;
	private String batchID = null;
	private String consolidationRun = null;
	private int expectedCount = -1;
	/**
	 * The map is used as a set: key and value are both the identifier, so a repeated
	 * acknowledgement still counts once.
	 */
	private HashMap<String,String> buidCollected = new HashMap<String,String>();
	
	
	private String workingCenter = null;
	
	
	
	
	
	
	public Order(BridgeConnection _con, String _orderCode, String _workingCenter) throws CouldNotSelectField, DBConfigError, CouldNotExecuteSQL
	{
		ArrayList<String> buidList = BrigeQuery.getBuidArrForOrderCode(_con, _orderCode);
		this.orderCode = _orderCode;
		this.expectedCount = BrigeQuery.getItemCountByOrderCode(_con, _orderCode);
		this.consolidationRun = BrigeQuery.getConRunId4OrderCode(_con, _orderCode);
		this.workingCenter = _workingCenter;
		if ( buidList.size() > 0)
		{
			// The batch id is taken from the first identifier listed for the order only; with no
			// identifiers it stays null.
			this.batchID = BrigeQuery.getBatchIdForBUID(_con, buidList.get(0));
		}
	}
	
	
	
	public void ackItem(String _buid)
	{
		if ( !buidCollected.containsKey(_buid))
		{
			buidCollected.put(_buid, _buid);
		}
	}
	
	
	
	public boolean isComplete()
	{
		// Exact equality is required. Example with an expected count of 3: acks A, B, A, C give
		// size 3 and return true, while a fourth distinct item would give size 4 and return false.
		if ( buidCollected.size() == expectedCount)
		{
			return true;
		}
		return false;
	}
	
	
	public boolean isInConRun()
	{
		if ( consolidationRun != null )
		{
			return true;
		}
		return false;
	}




	public String getOrderCode() {
		return orderCode;
	}




	public String getConsolidationRun() {
		return consolidationRun;
	}




	public String getWorkingCenter() {
		return workingCenter;
	}




	public void setWorkingCenter(String workingCenter) {
		this.workingCenter = workingCenter;
	}




	public String getBatchID() {
		return batchID;
	}
	
	
}
