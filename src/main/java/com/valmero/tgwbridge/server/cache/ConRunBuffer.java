/*
 * Collects incoming orders into consolidation runs keyed by run id. A run is created, with a
 * database lookup, the first time one of its orders arrives. When its last expected order arrives,
 * the run is moved from the open map into finischedConRuns. Callers check hasFinischedConRuns and
 * take completed runs with drawRun. The name lists read both collections for display or
 * inspection.
 */
package com.valmero.tgwbridge.server.cache;

import com.valmero.tgwbridge.db.BridgeConnection;
import com.valmero.tgwbridge.exceptions.CouldNotSelectField;
import com.valmero.tgwbridge.exceptions.DBConfigError;
import com.valmero.tgwbridge.exceptions.integrity.OrderNotInConRunEx;
import com.valmero.tgwbridge.server.ApiLog;
import com.valmero.tgwbridge.tool.FiFoConRunList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConRunBuffer {

	/**
	 * Holds only incomplete runs; a run is removed here in the same call that hands it to
	 * finischedConRuns.
	 */
	private HashMap<String,ConsolidationRun> openConRuns=new HashMap<String,ConsolidationRun>();
	private FiFoConRunList finischedConRuns =new FiFoConRunList();
	
	public void putOrder(BridgeConnection _con,Order _order) throws OrderNotInConRunEx, DBConfigError, SQLException, CouldNotSelectField  {
		ApiLog.log().debug("{} Put Order {} conRun {} BEGIN","ConRunBuffer.putOrder",_order.getOrderCode(),_order.getConsolidationRun());
		String thisConRunId=_order.getConsolidationRun();
		ConsolidationRun thisConRun=null;
		if (!openConRuns.containsKey(thisConRunId)) {
			ApiLog.log().debug("{} Create new ConRun {}","ConRunBuffer.putOrder",thisConRunId);
			// Building a ConsolidationRun queries the work center and the expected order list. Any
			// exception it throws leaves the map unchanged.
			openConRuns.put(thisConRunId, new ConsolidationRun(_con,thisConRunId));
		}
		thisConRun=openConRuns.get(thisConRunId);
		ApiLog.log().debug("{} collect Order {} to ConRun {}","ConRunBuffer.putOrder",_order.getOrderCode(),thisConRunId);
		// An order the run does not expect throws OrderNotInConRunEx. The run stays open, and a
		// run created just above remains in the map.
		thisConRun.collectOrder(_order);
		if (thisConRun.isComplete()) {
			ApiLog.log().debug("{} ConRun {} complete move to completedConRuns","ConRunBuffer.putOrder",_order.getOrderCode(),thisConRunId);
			// Once moved, a later order with the same run id creates a fresh ConsolidationRun from
			// the database.
			finischedConRuns.put(thisConRun);
			openConRuns.remove(thisConRunId);
		}
		ApiLog.log().debug("{} Put Order {} END","ConRunBuffer.putOrder",_order.getConsolidationRun());
	}
	
	public ConsolidationRun drawRun() {
		return finischedConRuns.draw();
	}
	
	public boolean hasFinischedConRuns() {
		return finischedConRuns.hasElements();
	}
	
	/**
	 * Builds a new list of the open run objects, in HashMap order.
	 */
	public ArrayList<ConsolidationRun> getOpenConRunList(){
		ArrayList<ConsolidationRun> result = new ArrayList<ConsolidationRun>();
		for (Map.Entry<String,ConsolidationRun> entry : openConRuns.entrySet()){
			result.add(entry.getValue());
		}
		return result;
	}

	public ArrayList<ConsolidationRun> getCompletedConRunList(){
		return finischedConRuns.getList();
	}

	public ArrayList<String> getOpenRunNames(){
		ArrayList<String> result = new ArrayList<String>();
		for (Map.Entry<String,ConsolidationRun> entry : openConRuns.entrySet()){
			result.add(entry.getValue().getRunID());
		}
		return result;
	}

	/**
	 * Run ids of completed runs, in the order getList returns them.
	 */
	public ArrayList<String> getCompletedRunNames(){
		ArrayList<String> result = new ArrayList<String>();
		ArrayList<ConsolidationRun> runs = getCompletedConRunList();
		
		for (int i=0;i<runs.size();i++) {
			result.add(runs.get(i).getRunID());
		}
		return result;
	}
	
	
	
	
}
