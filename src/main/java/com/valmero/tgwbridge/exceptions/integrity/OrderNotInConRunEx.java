/*
 * Integrity exception with only a message constructor, so it has no no-argument form and callers
 * must pass a message argument.
 */
package com.valmero.tgwbridge.exceptions.integrity;

public class OrderNotInConRunEx extends IntegrityException {

	/**
	 * 
	 * @effects new IntegrityException(_message)
	 */
	public OrderNotInConRunEx(String _message) {
		super(_message);
	}

	private static final long serialVersionUID = -2955241779596503225L;

}
