/*
 * Signals a refused read; handlers catching SecutityException also catch it.
 */
package com.valmero.tgwbridge.exceptions.security;

public class ReadAccessDenied extends SecutityException {

	private static final long serialVersionUID = -4155131314689270839L;

	public ReadAccessDenied() {
		super();

	}

	public ReadAccessDenied(String message) {
		super(message);
	}



}
