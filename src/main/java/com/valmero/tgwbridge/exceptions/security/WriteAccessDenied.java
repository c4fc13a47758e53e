/*
 * Signals a refused write; handlers catching SecutityException also catch it.
 */
package com.valmero.tgwbridge.exceptions.security;

public class WriteAccessDenied extends SecutityException {

	private static final long serialVersionUID = 3889839149245258871L;

	public WriteAccessDenied() {
		super();

	}

	public WriteAccessDenied(String message) {
		super(message);
	}

}
