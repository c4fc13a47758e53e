/*
 * Common checked parent of the database exceptions, so one catch block covers execute, select and
 * config errors.
 */
package com.valmero.tgwbridge.exceptions;

public class DDDBException extends DeadDropException {

	/**
	 * 
	 * @effects new DeadDropException(_message)
	 */
	public DDDBException(String _message) {
		super(_message);
	}

	/**
	 * 
	 * @effects new DeadDropException()
	 */
	public DDDBException() {
	}

	private static final long serialVersionUID = -6429654947217964988L;

}
