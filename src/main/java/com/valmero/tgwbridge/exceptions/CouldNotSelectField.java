/*
 * Database exception under DDDBException. DBConfig.getServerMaxPacketSize() declares it for the
 * packet-size select.
 */
package com.valmero.tgwbridge.exceptions;

public class CouldNotSelectField extends DDDBException {

	/**
	 * 
	 * @effects new DDDBException()
	 */
	public CouldNotSelectField() {
	}

	/**
	 * 
	 * @effects new DDDBException(_message)
	 */
	public CouldNotSelectField(String _message) {
		super(_message);
	}
	
	private static final long serialVersionUID = -6879660285706318707L;

}
