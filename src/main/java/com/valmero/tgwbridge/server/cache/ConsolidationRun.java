/*
 * Represents one consolidation run: its expected order codes and work center are loaded from the
 * database in the constructor, and arriving orders are collected against that list. collectOrder
 * accepts only expected codes and stamps the run's work center on each order. isComplete compares
 * the counts. getOrderStack then returns the orders in the order of the expected list, and only
 * once the run is complete.
 */
package com.valmero.tgwbridge.server.cache;

import com.valmero.tgwbridge.db.BridgeConnection;
import com.valmero.tgwbridge.db.sql.BrigeQuery;
import com.valmero.tgwbridge.exceptions.CouldNotSelectField;
import com.valmero.tgwbridge.exceptions.DBConfigError;
import com.valmero.tgwbridge.exceptions.integrity.OrderNotInConRunEx;
import com.valmero.tgwbridge.server.ApiLog;
import com.valmero.tgwbridge.tool.FiFoOrderList;
import com.valmero.tgwbridge.tool.FiFoStringList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class ConsolidationRun {
	private String runID=null;
	private String workCenter=null;
	/**
	 * Expected order codes, kept in the sequence the database query returned them. getOrderStack
	 * relies on this sequence.
	 */
	private FiFoStringList consolidationOrderders=new FiFoStringList();
	/**
	 * Keyed by order code, so a repeated arrival replaces the earlier Order and counts once.
	 */
	private HashMap<String,Order> finishedOrders=new HashMap<String,Order>(); 
	
	public ConsolidationRun(BridgeConnection _con,String _runID) throws SQLException, DBConfigError, CouldNotSelectField   {
		super();
		runID=_runID;
		// Both queries run before the object is usable. A failure in either one throws out of the
		// constructor, so no partial run is created.
		workCenter=BrigeQuery.getWorkCenter4ConRunId(_con, _runID);
		ArrayList<String> thisOrderList =BrigeQuery.getConsolidationRunOrderList (_con, _runID);
		consolidationOrderders.putStack(thisOrderList);
		ApiLog.log().debug("{} creating ConRun {} workcenter {} expectedCount {} currentCount","ConsolidationRun.create",runID,workCenter,consolidationOrderders.getList().size(),finishedOrders.size());
	}

	public boolean expects(String _orderCode) {
		return consolidationOrderders.contains(_orderCode);
	}
	
	public void collectOrder(Order _order) throws  OrderNotInConRunEx  {
		if (expects(_order.getOrderCode())) {
			// The order object passed in is changed here, not a copy.
			_order.setWorkingCenter(getWorkCenter());
			finishedOrders.put(_order.getOrderCode(), _order);
		} else {
			throw (new OrderNotInConRunEx("Order "+_order.getOrderCode()+" is not expected in Consolidataion Run "+runID));
		}
	}

	public boolean isComplete() {
		// For example, expected [A,B,C] with A and C collected gives 3 vs 2, so false; after B
		// arrives it is 3 vs 3, so true.
		if (consolidationOrderders.getList().size()==finishedOrders.size()) {
			return true;
		} else {
			return false;
		}
	}
	
	public FiFoOrderList getOrderStack() {
		FiFoOrderList result=null;
		// Returns null while the run is incomplete. When complete, each expected code is looked up
		// in finishedOrders and added in list order, so with [A,B,C] the stack holds A, then B,
		// then C.
		if (isComplete()) {
			ArrayList<String> myStackID = consolidationOrderders.getList() ;
			result=new FiFoOrderList();
			for(int i=0;i<myStackID.size();i++) {
				String thisOrderCode=myStackID.get(i);
				Order thisOrder=finishedOrders.get(thisOrderCode);
				result.put(thisOrder);
			}
			return result;
		} else {
			return result;
		}
	}
	
	
	public String getRunID() {
		return runID;
	}

	public String getWorkCenter() {
		return workCenter;
	}
	
	
}
