/*
 * Holds database settings in one lazily created shared instance. The retry count and session
 * timeout are fixed defaults. The server's maximum packet size is read from the database on first
 * request and cached until updateServerMaxPacketSize() clears it.
 */
package com.valmero.tgwbridge.db;

import com.valmero.tgwbridge.db.log.DbLog;
import com.valmero.tgwbridge.db.sql.BrigeQuery;
import com.valmero.tgwbridge.exceptions.CouldNotSelectField;
import com.valmero.tgwbridge.exceptions.DBConfigError;

public class DBConfig {

	private static DBConfig instance = null;

	private int sqlQueryRetries = 3;

	private int webSessionTimeout = 30;

	/**
	 * -1 means not yet read, so the constructor logs -1 until getServerMaxPacketSize() is first
	 * called.
	 */
	private int serverMaxPacketSize = -1;

	private void readConfig() {
		// values are fixed defaults, only logged here
		DbLog.log().info("DBConfig.readConfig - set {} to {}", "sqlQueryRetries  ", this.sqlQueryRetries);
		DbLog.log().info("DBConfig.readConfig - set {} to {}", "webSessionTimeout", this.webSessionTimeout);
		DbLog.log().info("DBConfig.readConfig - set {} to {}", "serverMaxPacketSize", this.serverMaxPacketSize);
	}

	public DBConfig() {
		super();
		readConfig();
	}

	public static DBConfig getConfig() {
		if (instance == null) {
			instance = new DBConfig();
		}
		return instance;
	}

	public int getSqlQueryRetries() {
		return this.sqlQueryRetries;
	}

	public int getWebSessionTimeout() {
		return this.webSessionTimeout;
	}

	public int getServerMaxPacketSize() throws CouldNotSelectField, DBConfigError {
		if ( this.serverMaxPacketSize < 0 ) {
			// Each read opens a new BridgeConnection. A failed select throws before the assignment
			// and leaves -1, so the next call tries again.
			this.serverMaxPacketSize = BrigeQuery.selectServerMaxPacketSize( new BridgeConnection() );
			DbLog.log().info("DBConfig.readConfig - set {} to {}", "serverMaxPacketSize", this.serverMaxPacketSize);
		}
		return this.serverMaxPacketSize;
	}
	
	public void updateServerMaxPacketSize() {
		this.serverMaxPacketSize = -1;
	}
}
