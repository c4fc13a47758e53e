/*
 * Shared single instance that routes each scanned item to its order and passes finished orders on.
 * addItem resolves the item's order code, creates an Order the first time that code is seen,
 * records the item, and checks whether the order is now complete. A complete order goes to the
 * consolidation-run buffer if it has a run id, or to the FIFO of complete orders if not. It is
 * then reported to the batch cache and removed from the open map. Consumers poll
 * hasCompleteOrders/drawOrder and hasCompleteConRunss/drawConRun to take results.
 */
package com.valmero.tgwbridge.server.cache;

import com.valmero.tgwbridge.db.BridgeConnection;
import com.valmero.tgwbridge.db.sql.BrigeQuery;
import com.valmero.tgwbridge.exceptions.CouldNotExecuteSQL;
import com.valmero.tgwbridge.exceptions.CouldNotSelectField;
import com.valmero.tgwbridge.exceptions.DBConfigError;
import com.valmero.tgwbridge.exceptions.integrity.OrderNotInConRunEx;
import com.valmero.tgwbridge.server.ApiLog;
import com.valmero.tgwbridge.tool.FiFoOrderList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Sorter {

	/**
	 * Created lazily on the first getInstance call.
	 */
	private static Sorter instance = null;
	
	private HashMap<String,Order> openOrders = new HashMap<String,Order>();
	private FiFoOrderList completeOrders = new FiFoOrderList();
	
	private ConRunBuffer conRunBuffer = new ConRunBuffer();
	private BatchCache batchCache = new BatchCache();
	
	
	
	
	public static Sorter getInstance()
	{
		if ( instance == null)
		{
			instance = new Sorter();
		}
		return instance;
	}
	
	
	
	
	public void addItem(BridgeConnection _con, String _buid, String workingCenter) throws DBConfigError, OrderNotInConRunEx, SQLException, CouldNotSelectField, CouldNotExecuteSQL  
	{
	
		String thisOrderCode = BrigeQuery.getOrderCodeForBUID(_con, _buid);
		Order    thisOrder = null;
		
		
		
		// Get or create Order
		if (!openOrders.containsKey(thisOrderCode))
		{
			// The Order constructor queries the database, so this happens once per order code
			// while it is open; the first item's working center seeds it.
			openOrders.put(thisOrderCode, new Order(_con,thisOrderCode,workingCenter));
		}
		thisOrder = openOrders.get(thisOrderCode);
		
		
		thisOrder.ackItem(_buid);
		// The working center is overwritten on every item, so the last item's value is the one the
		// finished order carries.
		thisOrder.setWorkingCenter(workingCenter);
		
		if (thisOrder.isComplete())
		{
			// Orders with a consolidation run id are held in the buffer and leave as a whole run
			// through drawConRun rather than one by one.
			if (thisOrder.isInConRun())
			{
				ApiLog.log().debug("{} Adding Order {} to ConRunBuffer " , "Sorter.addItem" , thisOrderCode);
				
				conRunBuffer.putOrder(_con, thisOrder);
			}else
			{
				// Orders without a run are queued in arrival order for drawOrder.
				completeOrders.put(thisOrder);
			}
			
			// Update batch loaded
			batchCache.ackOrderLoaded(_con, thisOrder.getBatchID(), thisOrderCode);
			
			// Remove from open orders
			openOrders.remove(thisOrderCode);
		}
		
		
	}




	public boolean hasCompleteOrders() {
		return completeOrders.hasElements();
	}




	public Order drawOrder() {
		return completeOrders.draw();
	}

	
	
	public boolean hasCompleteConRunss() {
		return conRunBuffer.hasFinischedConRuns();
	}




	public ConsolidationRun drawConRun() {
		return conRunBuffer.drawRun();
	}

	/**
	 * Copies the open orders into a new list; the order follows HashMap iteration and is not
	 * defined.
	 */
	public ArrayList<Order> getOpenOrderList()
	{
		ArrayList<Order> result = new ArrayList<Order>();
		
		Iterator<Map.Entry<String, Order>> it = openOrders.entrySet().iterator();
	    while (it.hasNext()) 
	    {
	        Map.Entry<String, Order> pair = it.next();
	        result.add(pair.getValue());
	    }
		
		return result;
	}
	
	
	
	
	public ArrayList<Order> getCompletedOrderList()
	{
		return completeOrders.getList();
	}




	public ConRunBuffer getConRunBuffer() {
		return conRunBuffer;
	}




	public BatchCache getBatchCache() {
		return batchCache;
	}

	
	
	
	
}
