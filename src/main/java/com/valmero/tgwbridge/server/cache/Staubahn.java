/*
 * Holds two FIFO queues of loading units, bahn and puffer, from which callers draw units in
 * arrival order. putLutoStaubahn feeds bahn and putLUtoPuffer feeds puffer. Each can first check
 * the unit against the database. It then takes the LoadingUnit from LoadinUnitPool if the pool
 * holds it, or builds a new one from the database, and appends it. Draw, list and remove methods
 * read and edit the queues by luid, and a single shared instance is reached through getInstance.
 */
package com.valmero.tgwbridge.server.cache;

import com.valmero.tgwbridge.db.BridgeConnection;
import com.valmero.tgwbridge.db.sql.BrigeQuery;
import com.valmero.tgwbridge.exceptions.CouldNotSelectField;
import com.valmero.tgwbridge.exceptions.DBConfigError;
import com.valmero.tgwbridge.exceptions.integrity.CouldNotReadLoadingUnitEx;
import com.valmero.tgwbridge.exceptions.integrity.LoadingUninitNotInPoolEx;
import com.valmero.tgwbridge.tool.FiFoLuList;

import java.util.ArrayList;

public class Staubahn {

	
	// Instance
	private static Staubahn instance = null;
	
	
	// LoadUnit Queues
	private FiFoLuList bahn   = new FiFoLuList();
	/**
	 * Second queue, filled only by putLUtoPuffer and read by drawNextFromPuffer, getPufferItems
	 * and getPufferList.
	 */
	private FiFoLuList puffer = new FiFoLuList();
	
	
	
	
	/**
	 * Created lazily on the first call.
	 */
	public static Staubahn getInstance()
	{
		if ( instance == null)
		{
			instance = new Staubahn();
		}
		return instance;
	}
	
	
	/**
	 * Result codes are LUC_OK when added, LUC_NOT_IN_STAUBAHN when the database check fails,
	 * LUC_ALREADY_IN_STAUBAHN_CACHE when the luid is already in bahn, and LUC_DATABASE_ERROR on
	 * DBConfigError. LUC_UNKNOWN is never returned, because unchecked calls end as LUC_OK or
	 * LUC_ALREADY_IN_STAUBAHN_CACHE.
	 */
	public int putLutoStaubahn(BridgeConnection con, String luid , boolean check , String wc ) throws LoadingUninitNotInPoolEx, CouldNotReadLoadingUnitEx
	{
		int result=LoadingUnit.LUC_UNKNOWN;
		
		if (check)
		{
			try {
				boolean checkOK = BrigeQuery.checkLoadingUnitInStaubahn(con, luid);
				if (checkOK)
				{
					result=LoadingUnit.LUC_OK;
				}else
				{
					result=LoadingUnit.LUC_NOT_IN_STAUBAHN;
				}
			} catch (DBConfigError e) {
				// A configuration failure during the check yields LUC_DATABASE_ERROR, and the unit
				// is not enqueued.
				result=LoadingUnit.LUC_DATABASE_ERROR;
			}
		}
		
		// LUC_UNKNOWN here means no check was requested, so unchecked and passed calls both try to
		// enqueue.
		if (result==LoadingUnit.LUC_OK || result == LoadingUnit.LUC_UNKNOWN)
		{
			LoadingUnit thisUnit = fetchLoadingUnit(con,luid,wc);
			
			// Duplicates are judged by luid against bahn only; puffer is not consulted.
			if ( !bahn.contains(luid))
			{
				bahn.put(thisUnit);
				result=LoadingUnit.LUC_OK;
			}else
			{
				result=LoadingUnit.LUC_ALREADY_IN_STAUBAHN_CACHE;
			}
		}
		return result;
	}
	
	
	
	
	public boolean putLUtoPuffer(BridgeConnection con, String luid , boolean check ) throws LoadingUninitNotInPoolEx, CouldNotReadLoadingUnitEx
	{
		// Starts true when no check is requested, so an unchecked call always enqueues; for
		// example check=false gives result=true and the unit is queued.
		boolean result=!check;
		
		// Check against the database if requested
		if (check)
		{
			try {
				result = BrigeQuery.checkLoadingUnitInPuffer(con, luid);
			} catch (CouldNotSelectField | DBConfigError e) {
				// A failed select or configuration error counts as not in puffer, so nothing is
				// queued and false is returned.
				result = false;
			}
		}
		
		if (result)
		{
			LoadingUnit thisUnit = fetchLoadingUnit(con, luid);
			// Unlike bahn, puffer gets no duplicate check before the put.
			puffer.put(thisUnit);
		}
		
		return result;
	}
	
	
	
	public LoadingUnit drawNextFromStaubahn()
	{
		return bahn.draw();
	}
	
	
	
	
	public LoadingUnit drawNextFromPuffer()
	{
		return puffer.draw();
	}




	/**
	 * Maps the queued units to their luids in the order getList returns them.
	 */
	public ArrayList<String> getStaubahnItems() 
	{
		ArrayList<String> result = new ArrayList<String>();
		
		ArrayList<LoadingUnit> luList = bahn.getList();
		for (LoadingUnit lu:luList)
		{
			result.add(lu.getLuid());
		}
		return result;
	}




	public ArrayList<String> getPufferItems() 
	{
		ArrayList<String> result = new ArrayList<String>();
		
		ArrayList<LoadingUnit> luList = puffer.getList();
		for (LoadingUnit lu:luList)
		{
			result.add(lu.getLuid());
		}
		return result;
	}




	public ArrayList<LoadingUnit> getStaubahnList() {
		return bahn.getList();
	}




	public ArrayList<LoadingUnit> getPufferList() {
		return puffer.getList();
	}




	/**
	 * Returns whatever removeLoadUnit reports for the luid.
	 */
	public boolean removeLoadUnitFromStaubahn(String luid)
	{
		return bahn.removeLoadUnit(luid);
	}
	
	
	
	
	/**
	 * The result of the removal is discarded, so callers cannot tell whether the luid was present.
	 */
	public void removeFromPuffer(String luid)
	{
		puffer.removeLoadUnit(luid);
	}
	
	
	
	/**
	 * A unit held by the pool is taken from it; otherwise a new LoadingUnit is read through the
	 * connection.
	 */
	private LoadingUnit fetchLoadingUnit(BridgeConnection con, String luid) throws CouldNotReadLoadingUnitEx, LoadingUninitNotInPoolEx
	{
		if ( LoadinUnitPool.getInstance().containsLU(luid))
		{
			return LoadinUnitPool.getInstance().drawLU(luid);
		}
		return new LoadingUnit(con,luid);
	}
	
	
	/**
	 * A pooled unit gets the given working center stamped on it, so it matches a freshly built
	 * unit, which receives wc through its constructor.
	 */
	private LoadingUnit fetchLoadingUnit(BridgeConnection con, String luid, String wc) throws CouldNotReadLoadingUnitEx, LoadingUninitNotInPoolEx
	{
		if ( LoadinUnitPool.getInstance().containsLU(luid))
		{
			LoadingUnit lu = LoadinUnitPool.getInstance().drawLU(luid);
			lu.setWorkingCenter(wc);
			return lu;
		}
		return new LoadingUnit(con,luid,wc);
	}
	
	
}
