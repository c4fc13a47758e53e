/*
 * Integrity exception under IntegrityException, caught by any handler for that parent or for
 * DeadDropException. It carries only a message.
 */
package com.valmero.tgwbridge.exceptions.integrity;

public class CouldNotReadLoadingUnitEx extends IntegrityException {

	/**
	 * 
	 * @effects new IntegrityException(_message)
	 */
	public CouldNotReadLoadingUnitEx(String _message) {
		super(_message);
	}

	/**
	 * 
	 * @effects new IntegrityException()
	 */
	public CouldNotReadLoadingUnitEx() {
		super();
	}

	private static final long serialVersionUID = -1718287913815421331L;

}
