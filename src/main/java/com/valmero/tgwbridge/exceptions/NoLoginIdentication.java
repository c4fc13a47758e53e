/*
 * Checked exception in the ApiWebSecutityException branch. It adds no state, so its type alone
 * tells handlers which case occurred.
 */
package com.valmero.tgwbridge.exceptions;

public class NoLoginIdentication extends ApiWebSecutityException {

	/**
	 * 
	 * @effects new ApiWebSecutityException()
	 */
	public NoLoginIdentication() {
		super();
	}

	/**
	 * 
	 * @effects new ApiWebSecutityException(_message)
	 */
	public NoLoginIdentication(String _message) {
		super(_message);
	}
	
	private static final long serialVersionUID = 70573664911984906L;

}
