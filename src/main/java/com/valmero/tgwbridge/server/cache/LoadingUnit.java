/*
 * Models a loading unit: its luid, the buids it carries and an optional working center. It also
 * keeps a fixed table of check result codes with their messages. With a connection, the
 * constructor loads the buid list from the database; with null it starts empty, and buids are
 * added through putBuid.
 */
package com.valmero.tgwbridge.server.cache;

import com.valmero.tgwbridge.db.BridgeConnection;
import com.valmero.tgwbridge.db.sql.BrigeQuery;
import com.valmero.tgwbridge.exceptions.DBConfigError;
import com.valmero.tgwbridge.exceptions.integrity.CouldNotReadLoadingUnitEx;

import java.sql.SQLException;
import java.util.ArrayList;

public class LoadingUnit {
	private String luid=null;
	private ArrayList<String> buids=new ArrayList<String>();
	private String workingCenter;
	/**
	 * Codes 0 to 6 pair one-to-one with the LUE_ messages below through getCheckMessage.
	 */
	public static final int LUC_UNKNOWN=0;
	public static final int LUC_OK=1;
	public static final int LUC_NOT_IN_STAUBAHN=2;
	public static final int LUC_NOT_IN_BUFFER=3;
	public static final int LUC_ALREADY_IN_STAUBAHN_CACHE=4;
	public static final int LUC_ALREADY_IN_BUFFER_CACHE=5;
	public static final int LUC_DATABASE_ERROR=6;
	public static final String LUE_UNKNOWN="Unknown Loading Unit Status";
	public static final String LUE_OK="OK";
	public static final String LUE_NOT_IN_STAUBAHN="Loading Unit is not in Staubahn";
	public static final String LUE_NOT_IN_BUFFER="Loading Unit is not in Buffer";
	public static final String LUE_ALREADY_IN_STAUBAHN_CACHE="Loading Unit is already in Staubahn cache";
	public static final String LUE_ALREADY_IN_BUFFER_CACHE="Loading Unit is already in Buffer cache";
	public static final String LUE_DATABASE_ERROR="Could not check Loading Unit due to Database Error";
	
	/**
	 * Any code without a case, including LUC_UNKNOWN (0) and values outside 0 to 6, returns
	 * LUE_UNKNOWN. For example, 3 returns "Loading Unit is not in Buffer".
	 */
	public static String getCheckMessage(int _msgCode) {
		String result=null;
		switch (_msgCode) {
			case LUC_OK:
				result=LUE_OK; break;
			case LUC_NOT_IN_STAUBAHN:
				result=LUE_NOT_IN_STAUBAHN; break;
			case LUC_NOT_IN_BUFFER:
				result=LUE_NOT_IN_BUFFER; break;	
			case LUC_ALREADY_IN_STAUBAHN_CACHE:
				result=LUE_ALREADY_IN_STAUBAHN_CACHE; break; 
			case LUC_ALREADY_IN_BUFFER_CACHE:
				result=LUE_ALREADY_IN_BUFFER_CACHE; break;
			case LUC_DATABASE_ERROR:
				result=LUE_DATABASE_ERROR; break;
			default:
				result=LUE_UNKNOWN; break;
		}
		return result;
	}
	/**
	 * Same as the full constructor with no working center.
	 */
	public LoadingUnit(BridgeConnection _con,String _luid)  throws CouldNotReadLoadingUnitEx {
		this(_con,_luid,null);
	}

	public LoadingUnit(BridgeConnection _con,String _luid,String _workingCenter) throws CouldNotReadLoadingUnitEx {
				super();
			this.luid = _luid;
			this.workingCenter=_workingCenter;
			// A null connection skips the query and leaves buids as the empty list created at
			// field initialisation.
			if (_con!=null) {
			try {
				// The query's list replaces the initial empty list.
				buids = BrigeQuery.getBuids4LU(_con, _luid);
			} catch (DBConfigError |SQLException e) {
				// Database failures are rethrown as CouldNotReadLoadingUnitEx carrying only the
				// luid; the original exception is not attached.
				throw (new CouldNotReadLoadingUnitEx("Error reading buids for LU "+_luid));
			}
			}
	}
	
	public void putBuid(String _buid) {
		this.buids.add(_buid);
	}
	
	public ArrayList<String> getBuidList(){
		// Returns the unit's own list, so changes made by the caller affect the unit.
		return this.buids;
	}
	
	public String getLuid() {
		return luid;
	}
	public String getWorkingCenter() {
		return workingCenter;
	}
	public void setWorkingCenter(String workingCenter) {
		this.workingCenter = workingCenter;
	} 

	
}
