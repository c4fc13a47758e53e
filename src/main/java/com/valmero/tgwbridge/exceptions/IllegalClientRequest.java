/*
 * API exception under ApiWebSecutityException, so a handler catching that parent, or
 * DeadDropException, also receives it.
 */
package com.valmero.tgwbridge.exceptions;

public class IllegalClientRequest extends ApiWebSecutityException {

	/**
	 * 
	 * @effects new ApiWebSecutityException()
	 */
	public IllegalClientRequest() {
		super();
	}

	/**
	 * 
	 * @effects new ApiWebSecutityException(_message)
	 */
	public IllegalClientRequest(String _message) {
		super(_message);
	}
	
	private static final long serialVersionUID = -3632608567398377140L;

}
