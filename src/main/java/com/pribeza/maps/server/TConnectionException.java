/*
 * Checked exception thrown when no network connection is available for a server call.
 */
package com.pribeza.maps.server;

public class TConnectionException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public TConnectionException() {
    }

	public TConnectionException(String detailMessage) {
		super(detailMessage);
	}
}
