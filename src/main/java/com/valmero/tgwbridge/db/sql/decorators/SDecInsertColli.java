/*
 * Binds a ColliBean's fields and the current time onto the eight placeholders of a prepared
 * insert, then logs the bound values at debug level.
 */
package com.valmero.tgwbridge.db.sql.decorators;

import com.valmero.tgwbridge.db.log.DbLog;
import com.valmero.tgwbridge.json.beans.ColliBean;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

public class SDecInsertColli extends StatementDecorator {

	private ColliBean colli = null;

	public SDecInsertColli (ColliBean _colli) {
		super();
		this.colli = _colli;
	}

	@Override
	public void decorate(PreparedStatement _stmt) throws SQLException {
		// One timestamp is taken and bound to both positions 5 and 7, so the two times are always
		// equal for a row.
		Timestamp curTs = new Timestamp(System.currentTimeMillis());
		// Positions are JDBC's 1-based indexes and must match the placeholder order of the SQL the
		// statement was prepared with.
		_stmt.setString( 1, colli.getStat() );
		_stmt.setString( 2, colli.getIdSite() );
		_stmt.setString( 3, colli.getIdTransportVehicle() );
		_stmt.setString( 4, colli.getIdWworkcenter() );
		_stmt.setTimestamp( 5, curTs );
		_stmt.setString( 6, colli.getIdCre() );
		_stmt.setTimestamp( 7, curTs );
		_stmt.setString( 8, colli.getIdUpd());
		DbLog.log().debug("SDecInsertColli.decorate 1={},2={},3={},4={},5={},6={},7={},8={}",
				colli.getStat(),
				colli.getIdSite(),
				colli.getIdTransportVehicle(),
				colli.getIdWworkcenter(),
				curTs,
				colli.getIdCre(),                                        
				curTs,
				colli.getIdUpd());
	}
}
