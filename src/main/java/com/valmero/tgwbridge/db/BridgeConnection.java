/*
 * Hands out JDBC connections from a DataSource found through JNDI under the name given by
 * ServerConfig, and as an AutoCloseable releases the connection and the naming context. The data
 * source is looked up once and cached in ds. con holds only the newest connection, because each
 * getConnection() call first closes the previous connection and the context, then asks the data
 * source again.
 */
package com.valmero.tgwbridge.db;

import com.valmero.tgwbridge.db.log.DbLog;
import com.valmero.tgwbridge.server.ServerConfig;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class BridgeConnection implements AutoCloseable {
	
	private Connection con = null;
	private DataSource ds = null;
	private InitialContext ctx = null;
	
	/**
	 * The context is built when the data source is looked up, and close() closes it. Listing the
	 * root names only logs them.
	 */
	private InitialContext getContext() throws NamingException {
		if ( ctx == null ) {
			DbLog.log().debug("BridgeConnection.getContext - Creating Initial Context");
			ctx = new InitialContext();
			NamingEnumeration<NameClassPair> list = ctx.list("");
			while ( list.hasMore() ) {
				DbLog.log().info("BridgeConnection.getContext - found Context Name {}", list.next().getName());
			}
			list.close();
			DbLog.log().debug("BridgeConnection.getContext - Initial Context created");
		}
		return ctx;
	}
	
	private DataSource getDataSource() throws NamingException {
		if ( ds == null ) {
			ds = (DataSource) getContext().lookup( ServerConfig.getConfig().getDbEnvironment() );
		}
		return ds;
	}
	
	private boolean hasConnection () {
		if ( con != null ) {
			return true;
		}
		return false;
	}
	
	private boolean isConnected() {
		try {
			if ( hasConnection() ) { 
				// A connection whose isClosed() throws is treated as closed, so close() then only
				// drops the reference.
				if ( !con.isClosed() ) {
					return true;
				}
			}
		} catch (SQLException e) {
			// eat this
		}
		return false;
	}
	
	private void connect() throws SQLException, ClassNotFoundException, NamingException {
		if ( hasConnection() ) {
			// Any Connection returned by an earlier getConnection() call on this instance is
			// closed here, so callers must be finished with it first.
			close();
		}
		con = getDataSource().getConnection();
	}
	
	public Connection getConnection() throws SQLException, ClassNotFoundException, NamingException {
		connect();
		return con;
	}

	@Override
	public void close() throws SQLException {
		if (isConnected()) {
			con.close();
		}
		con = null;
		// The data source is kept, so a later getConnection() needs no context.
		if ( ctx != null ) {
			try {
				ctx.close();
			} catch (NamingException e) {
				// eat this
			}
			ctx = null;
		}
	}
}
