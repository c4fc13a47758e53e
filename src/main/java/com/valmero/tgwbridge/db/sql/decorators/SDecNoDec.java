/*
 * A decorator that leaves a prepared statement unchanged, which fits SQL with no placeholders.
 */
package com.valmero.tgwbridge.db.sql.decorators;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SDecNoDec extends StatementDecorator {

	@Override
	public void decorate(PreparedStatement _stmt) throws SQLException {
	}

}
