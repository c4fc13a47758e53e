/*
 * Common checked parent of IllegalClientRequest, InvalidToken, NoLoginIdentication and
 * NotLoggedInException, placed under DeadDropException.
 */
package com.valmero.tgwbridge.exceptions;

public class ApiWebSecutityException extends DeadDropException {

	/**
	 * 
	 * @effects new DeadDropException()
	 */
	public ApiWebSecutityException() {
		super();
	}

	/**
	 * 
	 * @effects new DeadDropException(_message)
	 */
	public ApiWebSecutityException(String _message) {
		super(_message);
	}
	
	private static final long serialVersionUID = 7792095272049563797L;

}
