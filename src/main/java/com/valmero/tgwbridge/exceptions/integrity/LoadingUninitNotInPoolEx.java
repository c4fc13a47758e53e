/*
 * Integrity exception under IntegrityException with both an empty and a message constructor,
 * adding no fields of its own.
 */
package com.valmero.tgwbridge.exceptions.integrity;

public class LoadingUninitNotInPoolEx extends IntegrityException {

	/**
	 * 
	 * @effects new IntegrityException(_message)
	 */
	public LoadingUninitNotInPoolEx(String _message) {
		super(_message);
	}

	/**
	 * 
	 * @effects new IntegrityException()
	 */
	public LoadingUninitNotInPoolEx() {
		super();
	}

	private static final long serialVersionUID = -4760236217389725925L;

}
