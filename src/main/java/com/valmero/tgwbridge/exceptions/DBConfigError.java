/*
 * Database exception under DDDBException, declared by DBConfig.getServerMaxPacketSize() alongside
 * CouldNotSelectField.
 */
package com.valmero.tgwbridge.exceptions;

public class DBConfigError extends DDDBException {

	/**
	 * 
	 * @effects new DDDBException(_message)
	 */
	public DBConfigError(String _message) {
		super(_message);
	}

	/**
	 * 
	 * @effects new DDDBException()
	 */
	public DBConfigError() {
	}

	private static final long serialVersionUID = 5999962825757077103L;

}
