/*
 * Checked database exception under DDDBException. CouldNotInsertColli extends it, so catching this
 * also catches failed colli inserts.
 */
package com.valmero.tgwbridge.exceptions;

public class CouldNotExecuteSQL extends DDDBException {

	/**
	 * 
	 * @effects new DDDBException()
	 */
	public CouldNotExecuteSQL() {
		super();
	}

	/**
	 * 
	 * @effects new DDDBException(_message)
	 */
	public CouldNotExecuteSQL(String _message) {
		super(_message);
	}

	private static final long serialVersionUID = -6236939383035957779L;

}
