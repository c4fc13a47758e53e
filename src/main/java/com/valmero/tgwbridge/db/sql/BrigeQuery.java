/*
 * Wraps the database access of the bridge as static helpers that take a BridgeConnection, run one
 * SQL statement each and turn the rows into counts, strings, timestamps or lists. Most methods
 * follow the same pattern: get a connection, prepare and bind the statement, run it, then close
 * the statement, result set and connection in a finally block. The whole attempt repeats until a
 * sentinel value (null, -1, -99 or an empty list) shows success, for at most the configured retry
 * count plus one. Order codes travel between methods as strings of the form "order-part", for
 * example "4711-2", built from or split into ID_ORDER and NUM_PARTIAL_ORDER.
 */
package com.valmero.tgwbridge.db.sql;

import com.valmero.tgwbridge.db.BridgeConnection;
import com.valmero.tgwbridge.db.DBConfig;
import com.valmero.tgwbridge.db.log.DbLog;
import com.valmero.tgwbridge.db.sql.decorators.SDecInsertColli;
import com.valmero.tgwbridge.db.sql.decorators.StatementDecorator;
import com.valmero.tgwbridge.exceptions.CouldNotExecuteSQL;
import com.valmero.tgwbridge.exceptions.CouldNotInsertColli;
import com.valmero.tgwbridge.exceptions.CouldNotSelectField;
import com.valmero.tgwbridge.exceptions.DBConfigError;
import com.valmero.tgwbridge.json.beans.ColliBean;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

import javax.naming.NamingException;

public class BrigeQuery {

	// Runs an update statement, optionally decorated, retrying up to the configured number of times
	protected static int execSQL(BridgeConnection _con, String _sql, StatementDecorator _sDec) throws CouldNotExecuteSQL, DBConfigError {
		// rows keeps the update count of the successful attempt; succ and errMsg carry the outcome
		// of the last attempt out of the loop.
		int rows=0;
		int execCount = 0;
		boolean succ = false;
		String errMsg = null;
		
		// The counter is compared before it is incremented, so a configured retry count of 2
		// allows attempts at counter values 0, 1 and 2, three attempts in all.
		while( !succ 
			   &
			   execCount++ <= DBConfig.getConfig().getSqlQueryRetries()			
			 )
			try {
			    
				// The statement is prepared anew on each attempt because the finally block below
				// closes the connection after every try.
				PreparedStatement preparedStatement = _con.getConnection().prepareStatement(_sql);

				try {
					if (_sDec != null) {
						// The decorator sets the statement's placeholders; a null decorator is
						// only right for SQL that has none, since nothing else binds values here.
						_sDec.decorate(preparedStatement);
					}
				
					rows = preparedStatement.executeUpdate();
				}
				
				// Statement and connection are closed after every attempt, failed or not, so each
				// attempt and each later call gets its connection again through getConnection().
				finally {
					preparedStatement.close();
					_con.close();
				}
				
				DbLog.log().debug("DDQuery.execSQL executed {}", _sql);
				DbLog.log().debug("DDQuery.exec Rows effected {}", rows);
				succ = true;
			}
			
			catch (SQLException se) {
				// An SQLException only records its message and leaves succ false, so the loop
				// tries again while attempts remain.
				errMsg = se.getLocalizedMessage();
				succ = false;
			}
			
			catch (ClassNotFoundException | NamingException ce) {
				// Configuration failures are not retried: they end the method at once as
				// DBConfigError, named after the exception class.
				throw new DBConfigError(ce.getClass().getName()+ " - " + ce.getMessage());
			}
		
		// Reached after the last attempt failed; the message is the one from the final
		// SQLException.
		if (!succ) 
			throw new CouldNotExecuteSQL(errMsg);
		else	
			return rows;
	}

	// Binds the given values to the statement's placeholders in order
	private static void bindParams(PreparedStatement _statement, String... _params) throws SQLException {
		// JDBC placeholders are 1-based, so ("4711", "2") binds "4711" to the first ? and "2" to
		// the second; an empty array binds nothing.
		for (int i = 0; i < _params.length; i++) {
			_statement.setString(i + 1, _params[i]);
		}
	}
	
	/**
	 * Runs a plain query on a statement the caller owns and returns the open result set, so the
	 * caller must close both the result set and the statement.
	 */
	protected static ResultSet exec(Statement _statement, String _sql) throws SQLException  {
		ResultSet result = _statement.executeQuery(_sql);
		
		// Only the first warning in the chain is logged; later chained warnings are not read.
		SQLWarning warning = result.getWarnings();
		String myWarnings = "No Warnings";
		
		if (warning != null) {
			myWarnings = "Warning Message: " + warning.getMessage();
			myWarnings = myWarnings + " SQL State: " + warning.getSQLState(); 
		}
		
		DbLog.log().debug("BridgeQuery.exec executed {}", _sql);		
		DbLog.log().debug("BridgeQuery.exec ResultSet Warnings {}", myWarnings);
			
		return result;
	}

	/**
	 * Counting query with no placeholders; an empty array makes bindParams a no-op.
	 */
	protected static int execCount(BridgeConnection _con, String _sql) throws CouldNotSelectField, DBConfigError {
		return execCount(_con, _sql, new String[0]);
	}

	private static int execCount(BridgeConnection _con, String _sql, String... _params) throws CouldNotSelectField, DBConfigError {
		DbLog.log().debug("BridgeQuery.execCount ENTER");
		
		// -1 marks "no count yet", and it drives the retry loop and the final failure check.
		int count = -1;				
		String exMsg = null;
		int readCount = 0;
    		
		while (count < 0 
			   &
			   readCount++ <= DBConfig.getConfig().getSqlQueryRetries())
			try {
				ResultSet myResults = null;
				
				PreparedStatement myStatement = _con.getConnection().prepareStatement(_sql);
			
				try {
					bindParams(myStatement, _params);
					DbLog.log().debug("BridgeQuery.execCount before ExecSQL");	
					myResults = myStatement.executeQuery();
					DbLog.log().debug("BridgeQuery.execCount after ExecSQL");				
				
					if (myResults.next()) {
						// JDBC column labels are matched without regard to case, so a query
						// aliasing count(*) AS COUNT is read here as "count".
						count = myResults.getInt("count");
					}
				}
				
				finally {
					if (myStatement != null) {
						myStatement.close();
					}
					
					if (myResults != null) {
						myResults.close();
					}
			
					_con.close();
				}
			} 

			catch (SQLException e) {
				count = -1;
				exMsg = "field:Count " + e.getMessage();
			}
	  
			catch (ClassNotFoundException | NamingException ce) {
				throw new DBConfigError(ce.getMessage());
			}
		
		// A query that returns no row leaves count at -1 as well, so it is retried and ends here
		// with a null message.
		if (count < 0) {
			throw new CouldNotSelectField(exMsg);
		}
					
		DbLog.log().debug("BridgeQuery.execCount return count {}", count);
		return count;
	}

	protected static String execSelectStringField(BridgeConnection _con, String _sql, String _field) throws CouldNotSelectField, DBConfigError {
		return execSelectStringField(_con, _sql, _field, new String[0]);
	}

	private static String execSelectStringField(BridgeConnection _con, String _sql, String _field, String... _params) throws CouldNotSelectField, DBConfigError {
		// null means "not read yet", so a row whose field is SQL NULL counts the same as no row:
		// both are retried and then reported as CouldNotSelectField.
		String result = null;		
		String exMsg = null;
		int readCount = 0;
		
		while (result == null & 
			   readCount++ <= DBConfig.getConfig().getSqlQueryRetries()) 
			try {
				ResultSet myResults = null;
				
				PreparedStatement myStatement = _con.getConnection().prepareStatement(_sql);
	
				try {
					bindParams(myStatement, _params);
					myResults = myStatement.executeQuery();
					
					if (myResults.next()) {
						result = myResults.getString(_field);
					}
				}
				
				finally {
					if (myStatement != null) {
						myStatement.close();
					}
					
					if (myResults != null) {
						myResults.close();
					}
			
					_con.close();
				}
			} 

			catch (SQLException e) {
				result = null;
				exMsg = "field:" + _field + " " + e.getMessage();
			}
	  
			catch (ClassNotFoundException | NamingException ce) {
				throw new DBConfigError(ce.getMessage());
			}

		if (result == null) {
			throw new CouldNotSelectField(exMsg);
		}
					
		return result;
	}
	
	protected static Timestamp execSelectDatetimeField(BridgeConnection _con, String _sql, String _field) throws CouldNotSelectField, DBConfigError {
		// Unlike the other field readers, this one has no parameter form and passes the SQL
		// unchanged to a plain Statement.
		Timestamp result = null;
		String exMsg = null;
		int readCount = 0;
		
		while (result == null &
			   readCount++ <= DBConfig.getConfig().getSqlQueryRetries()) {
			
			try {
				ResultSet myResults = null;				
				Statement myStatement = _con.getConnection().createStatement();

				try {
					DbLog.log().debug("DDQuery.execSelectDatetimeField execute {}", _sql);
					myResults = myStatement.executeQuery(_sql);
								
					if (myResults.next()) {
						// A missing row or a NULL timestamp keeps result null, which triggers
						// another attempt and finally CouldNotSelectField.
						result = myResults.getTimestamp(_field);
					}
					
					DbLog.log().debug("DDQuery.execSelectDatetimeField return {} for {}", result, _field);
				}
					
				finally {
					if (myStatement != null) {
						myStatement.close();
					}
								
					if (myResults != null) {
						myResults.close();
					}
					
					_con.close();
				}
			}
	
			catch (SQLException e) {
				result = null;
				exMsg = "field:" + _field + " " + e.getMessage();
			}
		  
			catch (ClassNotFoundException | NamingException ce) {
				throw new DBConfigError(ce.getMessage());
			}
		}
			
		if (result == null) {
			throw new CouldNotSelectField(exMsg);
		}
		
		return result;
	}

	protected static int execSelectIntField(BridgeConnection _con, String _sql, String _field) throws CouldNotSelectField, DBConfigError {
		return execSelectIntField(_con, _sql, _field, new String[0]);
	}

	private static int execSelectIntField(BridgeConnection _con, String _sql, String _field, String... _params) throws CouldNotSelectField, DBConfigError {
		// -99 marks a failed attempt and is retried, while -1 is returned when the query succeeds
		// but yields no row, so callers may get -1 back.
		int result = -99;	
		String exMsg = null;
		int readCount = 0;
   		
		while (result == -99 & 
				readCount++ <= DBConfig.getConfig().getSqlQueryRetries()) {
			try {
				ResultSet myResults = null;				
				PreparedStatement myStatement = _con.getConnection().prepareStatement(_sql);
	
				try {
					bindParams(myStatement, _params);
					DbLog.log().debug("BridgeQuery.execSelectIntField execute {}", _sql);
					myResults = myStatement.executeQuery();
								
					// A counting query always returns one row, so for such SQL the -1 branch is
					// not reached.
					if (myResults.next()) {
						result = myResults.getInt(_field);
					}
					else 
						result = -1;
					
					DbLog.log().debug("BridgeQuery.execSelectIntField return {} for {}", result, _field);
				} 
				
				finally {
					if (myStatement != null) {
						myStatement.close();
					}
								
					if (myResults != null) {
						myResults.close();
					}
					
					_con.close();
				}
				
			} 

			catch (SQLException e) {
				// Resetting to -99 makes the loop try again and, after the last attempt, raises
				// CouldNotSelectField with this message.
				result = -99;
				exMsg = "field:" + _field + " " + e.getMessage();
			}
			catch (ClassNotFoundException | NamingException ce) {
				throw new DBConfigError(ce.getMessage());
			}
		}
		
		if (result == -99) {
			throw new CouldNotSelectField(exMsg);
		}
					
		return result;
	}

	protected  static void adjustSessionMaxPacketSize4Blob(BridgeConnection _con, String _blob) throws CouldNotSelectField, DBConfigError, CouldNotExecuteSQL {
		// bytes
		final int PS_estimate = 8;
		// bytes
		final int LU_estimate = 64;
		// overall buffer for other fields
		final int buffer = 100;
		
		// Estimates the packet size from the blob length plus fixed allowances; a 1000-character
		// blob gives 1000 + 8 + 64 + 100 = 1172.
		int msgSize = _blob.length() + PS_estimate + LU_estimate + buffer;
		int serverMaxPacketSize = DBConfig.getConfig().getServerMaxPacketSize();
		
		if (msgSize > serverMaxPacketSize) {
			// With that 1172 and a configured server maximum of 1024, this sets the global
			// max_allowed_packet to 2196, adding 1024 bytes of headroom; smaller messages change
			// nothing.
			String sql = "SET @@global.max_allowed_packet = " + Integer.toString( msgSize + 1024);
			execSQL(_con, sql, null );			
		}
	}

	public static ResultSet selectConfig(Statement _statement) throws SQLException {
		// Reads only the configuration row with ID 1; the returned result set stays open for the
		// caller.
		String mySQL = "select * from deaddrop.dropconfig where ID=1";
		
		return exec(_statement, mySQL);
	}	

	public static int selectServerMaxPacketSize(BridgeConnection _con) throws CouldNotSelectField, DBConfigError {
		// Reads the session max_allowed_packet through the generic int reader, so a missing row
		// yields -1 and a failure yields CouldNotSelectField.
		return execSelectIntField(_con, "select @@session.max_allowed_packet as 'packet_size';", "packet_size");
	}	

	
	public static void inserColli(BridgeConnection _con, ColliBean _colli ) throws CouldNotInsertColli, DBConfigError, CouldNotSelectField {
		String sqlCheck = "SELECT count(*) as count FROM INWMS.OK_SIM_AGR_MFC_EVENT_TV ";
		// The row count decides which insert form is used, because max(ID_EVENT) over an empty
		// table is NULL and NULL + 1 stays NULL.
		boolean hasitems = (execSelectIntField(_con, sqlCheck, "count") > 0);

		String sql = null;
		if (hasitems) {
			 // The new ID_EVENT is the current maximum plus one, computed inside the insert
			 // itself; with IDs 1 to 5 present the new row gets 6.
			 sql = "insert into INWMS.OK_SIM_AGR_MFC_EVENT_TV (ID_EVENT, STAT, ID_SITE, ID_TRANSPORT_VEHICLE, ID_WORKCENTER, TS_CRE, ID_CRE, TS_UPD, ID_UPD) SELECT max(ID_EVENT)+1, ?, ?, ?, ?, ?, ?, ?, ? FROM INWMS.OK_SIM_AGR_MFC_EVENT_TV ";
		}
		else {
			 // On an empty table the first event gets ID 1, selected from DUAL so that the insert
			 // still has a source row.
			 sql = "insert into INWMS.OK_SIM_AGR_MFC_EVENT_TV (ID_EVENT, STAT, ID_SITE, ID_TRANSPORT_VEHICLE, ID_WORKCENTER, TS_CRE, ID_CRE, TS_UPD, ID_UPD) SELECT 1, ?, ?, ?, ?, ?, ?, ?, ? FROM DUAL ";			
		}
		
		try {
			// execSQL binds nothing itself, so the eight placeholders must be filled by the
			// decorator built from the bean; a failure after all retries is rethrown with the SQL
			// text attached.
			execSQL(_con, sql, new SDecInsertColli(_colli));
		} catch (CouldNotExecuteSQL e) {
			throw new CouldNotInsertColli("Error executing " + sql + " --- " + e.getMessage());
		}			
	}
	
	public static int getOrderDocCount(BridgeConnection _con) throws DBConfigError, CouldNotSelectField {
		String sql = "select count(*) as count from INWMS.GI_ORDER_DOC_OK";
		
		return execSelectIntField (_con, sql, "count");
	}
	
	/**
	 * Deletes every row of the table and returns how many were removed.
	 */
	public static int deleteOrderDoc(BridgeConnection _con) throws DBConfigError, CouldNotExecuteSQL {
		String sql = "delete from INWMS.GI_ORDER_DOC_OK";
		
		return execSQL (_con, sql, null);
	}
	
	public static boolean getBatchIsComplete(BridgeConnection _con, String _batchID) throws CouldNotSelectField, DBConfigError {
		String sqlCountOpenPicks = "SELECT count(*) AS cnt_open FROM INWMS.Bps_Process_record\r\n" + 
				"  WHERE TYP_REF_SECONDARY = 'GI_ORDER_BATCH_OK'\r\n" + 
				"         AND ID_REF_2_SECONDARY = ? AND SEP_CRIT_01 IS  null\r\n";
		
		// Counts the batch's process records whose SEP_CRIT_01 is still null, which are the picks
		// this query treats as open.
		int itemCount = execSelectIntField(_con, sqlCountOpenPicks, "cnt_open", _batchID);
		
		// Only a count of exactly zero means complete; any other value, including -1 for no row,
		// returns false.
		if (itemCount == 0) {
			return true;
		}
		
		return false;
	}
	
	public static ArrayList<String> getBuidArrForOrderCode(BridgeConnection _con, String _orderCode) throws DBConfigError, CouldNotExecuteSQL, CouldNotSelectField {
		ArrayList<String> result = null;
		// "4711-2" splits into order "4711" and partial order "2"; a code without a '-' makes the
		// index 1 lookup throw ArrayIndexOutOfBoundsException.
		String[] orderCodeArr = _orderCode.split("-");			
		String orderID = orderCodeArr[0];
		String pOrdID = orderCodeArr[1];  		

		String sql = "SELECT ID_SERIAL_NUMBER         from INWMS.SNM_SERIAL_NUMBER_HISTORY SNH \r\n" + 
				"  INNER JOIN INWMS.GI_ORDER_ITEM goi ON SNH.ID_REF_3_SECONDARY = goi.ID_ORDER  AND SNH.ID_REF_4_SECONDARY = goi.NUM_PARTIAL_ORDER AND SNH.ID_ARTICLE = goi.ID_ARTICLE \r\n" + 
				"  INNER JOIN INWMS.GI_ORDER_ITEM_EXT goie ON goi.ID_ORDER = goie.ID_ORDER  AND goi.NUM_PARTIAL_ORDER = goie.NUM_PARTIAL_ORDER  AND goi.NUM_ITEM =goie.NUM_ITEM \r\n" +				
				"    where goi.ID_ORDER= ? and goi.NUM_PARTIAL_ORDER = ?" +
				"      AND goie.TYP_POUCH_SORTABLE IS NOT NULL";

		int readCount = 0;

		// A successful query with no rows still creates an empty list and stops the loop; only an
		// SQLException leaves result null for another attempt.
		while (result == null & 
			   readCount++ <= DBConfig.getConfig().getSqlQueryRetries()) {
			try {
				ResultSet myResults = null;
				PreparedStatement myStatement = _con.getConnection().prepareStatement(sql);
				
				try {
					bindParams(myStatement, orderID, pOrdID);
					DbLog.log().debug("BridgeQuery.getBUIDsForOrderCode before ExecSQL");	
					myResults = myStatement.executeQuery();
					DbLog.log().debug("BridgeQuery.getBUIDsForOrderCode after ExecSQL");	
					
					result = new ArrayList<String>();
	
					while (myResults.next()) {
						result.add(myResults.getString("ID_SERIAL_NUMBER"));
					}
				}
				
				finally {
					if (myStatement != null) {
						myStatement.close();
					}
					
					if (myResults != null) {			
						myResults.close();
					}
		
					_con.close();
				}
			} 
			catch (SQLException e) {
				// The exception is dropped without a message, so when every attempt fails the
				// method returns null instead of throwing.
				result = null; 
			}
			catch (ClassNotFoundException | NamingException ce) {
				throw new DBConfigError(ce.getMessage());
			}
		}
		
		return result;
	}

	
	
	public static String getBUIDsForOrderCode(BridgeConnection _con, String _orderCode) throws DBConfigError, CouldNotExecuteSQL, CouldNotSelectField {
		String result = "";
		ArrayList<String> buidArr = getBuidArrForOrderCode(_con, _orderCode);
		
		if (buidArr != null) {
			// Joins the IDs as objects separated by commas: ["A", "B"] gives
			// {"buId":"A"},{"buId":"B"}, while a null or empty list gives "".
			for (int i = 0; i < buidArr.size(); i++) {
				if (!"".equals(result)) {
					result += ",";
				}
		
				result += "{\"buId\":\"" + buidArr.get(i) + "\"}";
			}
		}
		
		DbLog.log().debug("BridgeQuery.getOrderCodeForBUID return OrderCode {}", result);
		
		return result;
	}
	
	@SuppressWarnings("finally")
	public static String getOrderCodesForBatchID(BridgeConnection _con, String _batchID) throws DBConfigError, CouldNotExecuteSQL, CouldNotSelectField {
		String sql = "SELECT  DISTINCT ord.ID_ORDER as orderid, ord.NUM_PARTIAL_ORDER as orderpart  FROM INWMS.Bps_Process_record br\r\n" + 
					"             inner join INWMS.GI_ORDER ORD on br.ID_REF_3=ORD.ID_ORDER\r\n" + 
					"               WHERE br.ID_REF_2_SECONDARY  = ?";
		
		String result = null;
		String exMsg = null;
		
		int readCount = 0;

		while (result == null & 
			   readCount++ <= DBConfig.getConfig().getSqlQueryRetries()) {
			try {
				ResultSet myResults = null;
				
				PreparedStatement myStatement = _con.getConnection().prepareStatement(sql);
				
				try {
					myStatement.setString(1, _batchID);
					DbLog.log().debug("BridgeQuery.getOrderCodesForBatchID before ExecSQL");	

					myResults = myStatement.executeQuery();
				
					DbLog.log().debug("BridgeQuery.getOrderCodesForBatchID after ExecSQL");	

					// An empty string, not null, is the result for a batch with no orders, so it
					// stops the retry loop and is returned.
					result = "";
					
					while (myResults.next()) { 
						if (!"".equals(result)) {
							result += ",";
						}
							
						// Builds "order-part" pairs joined by commas, for example "4711-1,4712-2".
						result += myResults.getString("orderid") + "-" + myResults.getString("orderpart");
					}
				}
				
				finally {
					if (myStatement != null) {
						myStatement.close();
					}
				
					if (myResults != null) {
						myResults.close();
					}
						
					_con.close();
				}
			} 
				catch (SQLException e) {
					// An SQLException is retried; when every attempt fails, CouldNotSelectField
					// carries its text.
					result = null;
					exMsg = e.getMessage();
				}
			catch (ClassNotFoundException | NamingException ce) {
				throw new DBConfigError(ce.getMessage());
			}
		}
		
		if (result == null) {
			throw new CouldNotSelectField(exMsg);
		}
		
		DbLog.log().debug("BridgeQuery.getOrderCodesForBatchID return OrderCodes {}", result);
			
		return result;
	}
	
	public static int getItemCountByOrderCode(BridgeConnection _con, String _orderCode) throws DBConfigError {
		String[] orderCodeArr = _orderCode.split("-");			
		String orderID = orderCodeArr[0];
		String pOrdID = orderCodeArr[1];  		
		String sql = "select count(*) AS COUNT from INWMS.GI_ORDER_ITEM  oi\r\n" +
				"INNER JOIN INWMS.GI_ORDER_ITEM_EXT goie ON oi.ID_ORDER = goie.ID_ORDER  AND oi.NUM_PARTIAL_ORDER = goie.NUM_PARTIAL_ORDER AND oi.NUM_ITEM =goie.NUM_ITEM \r\n" + 
				"     inner join  INWMS.ART_ARTICLE_EXT aae   on oi.id_article = aae.id_article\r\n" +
				"\t\t            where oi.ID_ORDER= ? and oi.NUM_PARTIAL_ORDER = ?\r\n" +
				"\t\t                 AND goie.TYP_POUCH_SORTABLE IS NOT null\r\n";
		
		try {
			// Counts the order's items whose extension has TYP_POUCH_SORTABLE set, using the same
			// "order-part" split as the other order-code methods.
			return execCount (_con, sql, orderID, pOrdID);
		}
		catch (CouldNotSelectField e) {
			DbLog.log().warn("BridgeQuery.getItemCountByOrderCode caught CouldNotSelectField setting result to offline debug value '1'");
			// When the count cannot be read the method returns 1 instead of failing, so callers
			// cannot tell this apart from a real count of one.
			return 1;
		}
	}
	
	public static String getConRunId4OrderCode(BridgeConnection _con, String _orderCode) throws CouldNotSelectField, DBConfigError {
		DbLog.log().debug("BridgeQuery.getConRunId4OrderCode ENTER");
		
		String result = null;
	
		String[] orderCodeArr = _orderCode.split("-");			
		String orderID = orderCodeArr[0];
		String pOrdID = orderCodeArr[1];  		
		String sql = "select id_consolidation_run from INWMS.gi_order_ext     where ID_ORDER= ? and NUM_PARTIAL_ORDER = ?";

		try {
			// execSelectStringField throws on a missing row or a NULL value too, so all of these
			// cases end in the catch below.
			result = execSelectStringField(_con, sql, "id_consolidation_run", orderID, pOrdID);
		}

		catch (CouldNotSelectField e) {
			
			DbLog.log().warn("BridgeQuery.getConRunId4OrderCode caught CouldNotSelectField setting result to offline debug value null");
			// No run ID, whether from a failure or no match, is returned as null.
			result = null;
		}
		
		DbLog.log().debug("BridgeQuery.getConRunId4OrderCode returning {}", result);
		
		return result;
	}
	
	public static String getWorkCenter4ConRunId(BridgeConnection _con, String _runID) throws DBConfigError {
		String sql = "select wco.id_workcenter\r\n" + 
				"  from INWMS.wcp_workcenter_order wco\r\n" + 
				"where wco.id_ref_1 = 'ILO'   and wco.id_ref_4 = ?";

		try {
			// Looks up the workcenter whose order has id_ref_1 'ILO' and the run ID in id_ref_4; a
			// missing row, a NULL value or a failed query all return null.
			return execSelectStringField(_con, sql, "id_workcenter", _runID);
		}
		
		catch (CouldNotSelectField e) {
			return null;
		}
	}

	public static boolean checkLoadingUnitInStaubahn(BridgeConnection _con, String _luid) throws DBConfigError {
		boolean result = false;
		
		try {
			// Each SQL fragment begins with a tab, which keeps the concatenated words apart; this
			// query differs from the Puffer check only in excluding STORAGE_LOCATION 'PP017_FBW'.
			String sql = "SELECT count(*) AS COUNT" + 
					"\tFROM INWMS.IM_LOAD_UNIT" + 
					"\t\tWHERE ID_LU = ? " + 
					"\t\tand   STAT_OCCUPIED = '90'" + 
					"\t\tand   FLG_STOCK_TAKING = '0'" + 
					"\t\tand   FLG_IN_TRANSIT = '0' " + 
					"\t\tand   STORAGE_AREA like '%BTS%'" + 
					"\t\tand   STORAGE_LOCATION != 'PP017_FBW'";
		
			// A count above zero means the load unit is occupied (status '90'), not in stock
			// taking or transit, and stored in a BTS area.
			result = execCount(_con, sql, _luid) > 0;
		}
		
		catch (CouldNotSelectField e) {
			DbLog.log().warn("BridgeQuery.checkLoadingUnitInStaubahn caught CommunicationsException setting result to offline debug value {}", true);
			// When the count cannot be read the check reports true.
			result = true;
		}
		
		return result;
	}

	public static boolean checkLoadingUnitInPuffer(BridgeConnection _con, String _luid) throws CouldNotSelectField, DBConfigError {
		String sql = "SELECT count(*) AS COUNT" + 
				"\tFROM INWMS.IM_LOAD_UNIT" + 
				"\t\tWHERE ID_LU = ? " + 
				"\t\tand   STAT_OCCUPIED = '90'" + 
				"\t\tand   FLG_STOCK_TAKING = '0'" + 
				"\t\tand   FLG_IN_TRANSIT = '0' " + 
				"\t\tand   STORAGE_AREA like '%BTS%'" + 
				"\t\tand   STORAGE_LOCATION = 'PP017_FBW'";
		
		// Same conditions as the Staubahn check but requires STORAGE_LOCATION 'PP017_FBW'; here a
		// read failure is not caught and propagates as CouldNotSelectField.
		if (execCount(_con, sql, _luid) > 0) {
			return true;
		}

		return false;
	}
	
	@SuppressWarnings("finally")	// Careful no action on exception 
	public static ArrayList<String> getConsolidationRunOrderList(BridgeConnection _con, String _runID) throws SQLException, DBConfigError {
		
		String sql = "SELECT id_order, NUM_PARTIAL_ORDER\r\n" + 
				"\tFROM INWMS.gi_order_ext \r\n" + 
				"\t\tWHERE ID_CONSOLIDATION_RUN = ?";
	
		ArrayList<String> result = new ArrayList<String>();

		int readCount = 0;

		// The loop repeats while the list is empty, so a run with no orders is queried the full
		// number of attempts and then returned empty. No SQLException is caught here, so one
		// leaves the method straight away.
		while (result.size() == 0 & 
				readCount++ <= DBConfig.getConfig().getSqlQueryRetries()) { 
			try {
				ResultSet myResults = null;
				
				PreparedStatement myStatement = _con.getConnection().prepareStatement(sql);
				
				try {		
					myStatement.setString(1, _runID);
					DbLog.log().debug("BridgeQuery.getConsolidationRunOrderList before ExecSQL");	

					myResults = myStatement.executeQuery();
				
					DbLog.log().debug("BridgeQuery.getConsolidationRunOrderList after ExecSQL");	

					while (myResults.next()) {
						// Each row becomes an "order-part" code such as "4711-2".
						result.add(myResults.getString("id_order") + "-" + myResults.getString("NUM_PARTIAL_ORDER"));
					}
				}
				
				finally {					
					if (myStatement != null) {
						myStatement.close();
					}
							
					if (myResults != null) {
						myResults.close();
					}
				
					_con.close();
				}
			} 
				catch (ClassNotFoundException | NamingException ce) {
					throw new DBConfigError(ce.getMessage());
				}
		}
		
		DbLog.log().debug("BridgeQuery.getConsolidationRunOrderList return ItemCount {}", result.size());
		
		return result;
	}

	@SuppressWarnings("finally")	// Careful no action on exception 
	public static ArrayList<String> getConsolidationRunOrderListOutSorted(BridgeConnection _con, String _runID) throws SQLException, DBConfigError {
	
		// Walks from occupied load units at site 'ILO' through quanta and process records to the
		// orders of the run, keeping only orders and items in the given status ranges. Grouping by
		// load unit gives one row per load unit and order.
		String sql =  "select lu.id_lu      ,bps.id_ref_1 -- id_site\r\n" +
				"      ,bps.id_ref_2 -- id_client\r\n" + 
				"      ,bps.id_ref_3 -- id_order\r\n" + 
				"      ,bps.id_ref_4 -- num_partial_order\r\n" + 
				"      ,oe.id_consolidation\r\n" + 
				"      ,oe.id_consolidation_run\r\n" + 
				"      ,oe.stat_psb\r\n" + 
				"  from INWMS.im_load_unit lu\r\n" + 
				" inner join INWMS.im_load_unit_stack lus\r\n" + 
				"    on lus.id_site = lu.id_site\r\n" + 
				"   and lus.id_lu = lu.id_lu\r\n" + 
				"  left join INWMS.im_quantum q\r\n" + 
				"    on q.id_site = lu.id_site\r\n" + 
				"   and q.id_lu_2 = lu.id_lu\r\n" + 
				"  left join INWMS.bps_process_record bps\r\n" + 
				"    on bps.id_site = q.id_site\r\n" + 
				"   and bps.id_quantum_src = q.id_quantum\r\n" + 
				"   and bps.typ_ref = 'GI_ORDER_ITEM'\r\n" + 
				" inner join INWMS.gi_order o\r\n" + 
				"    on o.id_site = bps.id_ref_1\r\n" + 
				"   and o.id_client = bps.id_ref_2\r\n" + 
				"   and o.id_order = bps.id_ref_3\r\n" + 
				"   and o.num_partial_order = bps.id_ref_4\r\n" + 
				" inner join INWMS.gi_order_ext oe\r\n" + 
				"    on o.id_site = oe.id_site\r\n" + 
				"   and o.id_client = oe.id_client\r\n" + 
				"   and o.id_order = oe.id_order\r\n" + 
				"   and o.num_partial_order = oe.num_partial_order\r\n" + 
				" inner join INWMS.gi_order_item oi\r\n" + 
				"    on oi.id_site = o.id_site\r\n" + 
				"   and oi.id_client = o.id_client\r\n" + 
				"   and oi.id_order = o.id_order\r\n" + 
				"   and oi.num_partial_order = o.num_partial_order\r\n" + 
				" inner join INWMS.gi_order_item_ext oie\r\n" + 
				"    on oi.id_site = oie.id_site\r\n" + 
				"   and oi.id_client = oie.id_client\r\n" + 
				"   and oi.id_order = oie.id_order\r\n" + 
				"   and oi.num_partial_order = oie.num_partial_order\r\n" + 
				"   and oi.num_item = oie.num_item\r\n" + 
				" where lu.stat_occupied = '90'\r\n" + 
				"   and lu.id_site = 'ILO'" + 
				"   and oe.id_consolidation_run = ?\r\n" + 
				"   and oe.stat_psb >= '10'" + 
				"   and oe.stat_psb <= '40'" + 
				"   and oie.stat_psb >= '20'" + 
				"   and oie.stat_psb < '80'" + 
				"   and oi.stat < '80'\r\n" + 
				"   and o.stat < '80'\r\n" + 
				" group by lu.id_lu\r\n" + 
				"         ,bps.id_ref_1\r\n" + 
				"         ,bps.id_ref_2\r\n" + 
				"         ,bps.id_ref_3\r\n" + 
				"         ,bps.id_ref_4\r\n" + 
				"         ,oe.id_consolidation\r\n" + 
				"         ,oe.id_consolidation_run\r\n" + 
				"         ,oe.stat_psb\r\n" + 
				" order by lu.id_lu asc\r\n" + 
				"";
	
		ArrayList<String> result = new ArrayList<String>();

		int readCount = 0;

		// As in the other list readers, an empty result is retried and an SQLException propagates
		// to the caller.
		while (result.size() == 0 & 
			   readCount++ <= DBConfig.getConfig().getSqlQueryRetries()) { 

			try {
				ResultSet myResults = null;
				PreparedStatement myStatement = _con.getConnection().prepareStatement(sql);
				
				try {	
					myStatement.setString(1, _runID);
					DbLog.log().debug("BridgeQuery.getConsolidationRunOrderListOutSorted before ExecSQL");	
		
					myResults = myStatement.executeQuery();
										
					DbLog.log().debug("BridgeQuery.getConsolidationRunOrderListOutSorted after ExecSQL");	
					while (myResults.next()) {
						// Because rows are per load unit, ordered by lu.id_lu, the same order code
						// can appear more than once in the list.
						result.add(myResults.getString("id_ref_3")  + "-" + myResults.getString("id_ref_4"));
					}
				}
				
				finally {					
					if (myStatement != null) {
						myStatement.close();
					}
							
					if (myResults != null) {
						myResults.close();
					}
				
					_con.close();
				}
			} 
			catch (ClassNotFoundException | NamingException ce) {
				throw new DBConfigError(ce.getMessage());
			}
		}
 
		DbLog.log().debug("BridgeQuery.getConsolidationRunOrderListOutSorted return ItemCount {}", result.size());
		
		return result;
	}
	
	@SuppressWarnings("finally")	// Careful no action on exception 
	public static ArrayList<String> getBuids4LU(BridgeConnection _con, String _luid) throws SQLException, DBConfigError {
		
		// The alias "buid" is read back below as "BUID", which works because JDBC column labels
		// ignore case.
		String sql = "SELECT SEP_CRIT_01 AS buid FROM INWMS.IM_QUANTUM WHERE ID_LU_1 = ?";

		ArrayList<String> result = new ArrayList<String>();

		int readCount = 0;

		while (result.size() == 0 & 
			   readCount++ <= DBConfig.getConfig().getSqlQueryRetries()) {
			try {
				ResultSet myResults = null;
				
				PreparedStatement myStatement = _con.getConnection().prepareStatement(sql);
			
				try {
					myStatement.setString(1, _luid);
					DbLog.log().debug("BridgeQuery.getBuids4LU before ExecSQL");	
					myResults = myStatement.executeQuery();
					DbLog.log().debug("BridgeQuery.getBuids4LU after ExecSQL");	
					
					while (myResults.next()) {
						// getString returns null for an SQL NULL, so a quantum without SEP_CRIT_01
						// adds a null entry to the list.
						result.add(myResults.getString("BUID"));
					}
				}

				finally {
					if (myStatement != null) {
						myStatement.close();
					}
					
					if (myResults != null) {			
						myResults.close();
					}
		
					_con.close();
				}
			} 
			catch (ClassNotFoundException | NamingException ce) {
				throw new DBConfigError(ce.getMessage());
			}
		}
		
		DbLog.log().debug("BridgeQuery.getBuids4LU return ItemCount {}", result.size());
		
		return result;
	}
	
	@SuppressWarnings("finally")
	public static String getBatchIdForBUID(BridgeConnection _con, String _buid) throws DBConfigError {
		DbLog.log().debug("BridgeQuery.getBatchIdForBUID ENTER");
		
		
		String sql = "SELECT ID_REF_3 , ID_REF_2_SECONDARY, SEP_CRIT_01  FROM INWMS.Bps_Process_record\r\n" + 
				"  WHERE SEP_CRIT_01  = ? "; 
		
		String result = null;

		int readCount = 0;

		while (result == null & 
			   readCount++ <= DBConfig.getConfig().getSqlQueryRetries()) {
			try {
				ResultSet myResults = null;
				PreparedStatement myStatement = _con.getConnection().prepareStatement(sql);
				
				try {
					myStatement.setString(1, _buid);
					DbLog.log().debug("BridgeQuery.getBatchIdForBUID before ExecSQL");	
					myResults = myStatement.executeQuery();
					DbLog.log().debug("BridgeQuery.getBatchIdForBUID after ExecSQL");	
					
					// Only the first matching record is used. A NULL ID_REF_2_SECONDARY leaves
					// result null, so that case is retried like a failure and ends as null.
					if (myResults.next()) {
						result = myResults.getString("ID_REF_2_SECONDARY");
					}
					else {
						// No matching record gives an empty string, which stops the loop; null is
						// returned only when no attempt produced a value.
						result = "";
					}
				}

				finally {
					if (myStatement != null) {
						myStatement.close();
					}
					
					if (myResults != null) {			
						myResults.close();
					}
					
					_con.close();
				}
			} 
			catch (SQLException e) {
				// Failures are not rethrown: after the last attempt the method returns null.
				result = null;
			}
			catch (ClassNotFoundException | NamingException ce) {
				throw new DBConfigError(ce.getMessage());
			}
		}
		
		DbLog.log().debug("BridgeQuery.getBatchIdForBUID return BatchID {}", result);
				
		return result;
	}
	
	@SuppressWarnings("finally")
	public static String getOrderCodeForBUID(BridgeConnection _con, String _buid) throws DBConfigError {
		DbLog.log().debug("BridgeQuery.getOrderCodeForBUID ENTER");
		
		String sql = "select ID_ORDER, NUM_PARTIAL_ORDER from INWMS.SNM_SERIAL_NUMBER_HISTORY SNH " + 
				"   inner join INWMS.GI_ORDER ORD on SNH.ID_REF_3_SECONDARY=ORD.ID_ORDER " + 
				"     where ID_SERIAL_NUMBER= ? "; 
		
		String result = null;

		int readCount = 0;

		while (result == null & 
			   readCount++ <= DBConfig.getConfig().getSqlQueryRetries()) {
			try {
				ResultSet myResults = null;
				PreparedStatement myStatement = _con.getConnection().prepareStatement(sql);
				
				try {
					myStatement.setString(1, _buid);
					DbLog.log().debug("BridgeQuery.getOrderCodeForBUID before ExecSQL");	
					myResults = myStatement.executeQuery();
					DbLog.log().debug("BridgeQuery.getOrderCodeForBUID after ExecSQL");	
					if (myResults.next()) {
						// getLong returns 0 for SQL NULL, so a NULL part shows up as "0"; a match
						// on order 4711, part 1 yields "4711-1", and only the first row is used.
						result = Long.toString(myResults.getLong("ID_ORDER")) + "-" + Long.toString(myResults.getLong("NUM_PARTIAL_ORDER"));
					}
					else {
						// An unknown ID yields "", while a run of failed attempts yields null.
						result = "";
					}
				}

				finally {
					if (myStatement != null) {
						myStatement.close();
					}

					if (myResults != null) {			
						myResults.close();
					}

					_con.close();
				}

			} 
			catch (ClassNotFoundException | NamingException ce) {
				DbLog.log().warn("BridgeQuery.getOrderCodeForBUID throwing Config Exception");	
				throw new DBConfigError(ce.getMessage());
			}
			catch (SQLException e) {
				// Each failed attempt is logged with its exception class and message before the
				// loop tries again.
				DbLog.log().warn("BridgeQuery.getOrderCodeForBUID caught SQL Exception setting result to null");
				DbLog.log().warn("BridgeQuery.getOrderCodeForBUID caught e.classname {} message: {}", e.getClass().getTypeName(), e.getMessage());

				result = null;
			}
		}
		
		DbLog.log().debug("BridgeQuery.getOrderCodeForBUID return OrderCode {}", result);
		
		return result;
	}
	
}
