/*
 * Parent of ReadAccessDenied and WriteAccessDenied, so one catch handles both; messages pass up to
 * DeadDropException.
 */
package com.valmero.tgwbridge.exceptions.security;

import com.valmero.tgwbridge.exceptions.DeadDropException;

public class SecutityException extends DeadDropException {

	private static final long serialVersionUID = -8045703057009192723L;

	public SecutityException() {
		super();

	}

	public SecutityException(String message) {
		super(message);
	}

}
