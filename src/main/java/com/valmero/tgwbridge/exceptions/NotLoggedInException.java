/*
 * Checked exception under ApiWebSecutityException that carries only an optional message and
 * differs from its siblings by type alone.
 */
package com.valmero.tgwbridge.exceptions;

public class NotLoggedInException extends ApiWebSecutityException {

	/**
	 * 
	 * @effects new ApiWebSecutityException()
	 */
	public NotLoggedInException() {
		super();
	}

	/**
	 * 
	 * @effects new ApiWebSecutityException(_message)
	 */
	public NotLoggedInException(String _message) {
		super(_message);
	}
	
	private static final long serialVersionUID = 4131582131715766838L;

}
