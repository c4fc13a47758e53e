/*
 * Root checked exception for the bridge's database, API and integrity exceptions. Because it
 * extends Exception, callers must catch or declare them.
 */
package com.valmero.tgwbridge.exceptions;

public class DeadDropException extends Exception {

	/**
	 * 
	 * @effects new Exception(_message)
	 */
	public DeadDropException(String _message) {
		super(_message);
	}

	/**
	 * 
	 * @effects new Exception()
	 */
	public DeadDropException() {
	}

	private static final long serialVersionUID = 6281745096955708280L;

}
