/*
 * Checked exception in the ApiWebSecutityException branch, caught along with the other API
 * exceptions by a handler for that parent.
 */
package com.valmero.tgwbridge.exceptions;

public class InvalidToken extends ApiWebSecutityException {

	/**
	 * 
	 * @effects new ApiWebSecutityException()
	 */
	public InvalidToken() {
		super();
	}

	/**
	 * 
	 * @effects new ApiWebSecutityException(_message)
	 */
	public InvalidToken(String _message) {
		super(_message);
	}
	
	private static final long serialVersionUID = -986163511458585524L;

}
