/*
 * Most specific exception in the DeadDropException, DDDBException, CouldNotExecuteSQL chain, so a
 * handler for any of those also catches it.
 */
package com.valmero.tgwbridge.exceptions;

public class CouldNotInsertColli extends CouldNotExecuteSQL {

	/**
	 * 
	 * @effects new CouldNotExecuteSQL()
	 */
	public CouldNotInsertColli() {
		super();
	}

	/**
	 * 
	 * @effects new CouldNotExecuteSQL(_message)
	 */
	public CouldNotInsertColli(String _message) {
		super(_message);
	}

	private static final long serialVersionUID = -3747936647026816215L;

}
