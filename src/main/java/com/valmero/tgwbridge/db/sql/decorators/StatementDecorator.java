/*
 * Base type for objects that set parameter values on a given prepared statement.
 */
package com.valmero.tgwbridge.db.sql.decorators;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public abstract class StatementDecorator {

	public abstract void decorate (PreparedStatement _stmt) throws SQLException;

}
