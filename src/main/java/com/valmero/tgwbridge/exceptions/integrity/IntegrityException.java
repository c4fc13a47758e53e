/*
 * Checked parent of the integrity exceptions, letting one catch cover CouldNotReadLoadingUnitEx,
 * LoadingUninitNotInPoolEx and OrderNotInConRunEx.
 */
package com.valmero.tgwbridge.exceptions.integrity;

import com.valmero.tgwbridge.exceptions.DeadDropException;

public class IntegrityException extends DeadDropException {

	/**
	 * 
	 * @effects new DeadDropException(_message)
	 */
	public IntegrityException(String _message) {
		super(_message);
	}

	/**
	 * 
	 * @effects new DeadDropException()
	 */
	public IntegrityException() {
		super();
	}

	private static final long serialVersionUID = 5319797302876330854L;

}
