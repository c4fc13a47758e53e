/*
 * Holds one lazily created database connection per session and reports in a trace string whether
 * it exists yet.
 */
package com.valmero.tgwbridge.session;

import com.valmero.tgwbridge.db.BridgeConnection;

/**
 * Session class for Client server connection
 *
 */
public class BridgeSession {
	
	private BridgeConnection dbcon = null;
	
	/**
	 * Creates the connection on the first call and returns that same instance on every later call.
	 */
	public BridgeConnection getDBConnection() {
		if(dbcon==null) dbcon=new BridgeConnection();
		return dbcon;
	}
	
	private String traceObjSet(Object _o) {
		if(_o==null) return "NULL";
		return "SET";
	
	}
	
	
	public String traceSession() {
		String result = "API Session Status:\r\n";
		result += "dbcon "+traceObjSet(dbcon)+"\r\n";
		
		return result;
	}

}
