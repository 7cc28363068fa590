/*
 * Stand-in for the policy library's ImportExportException (outside code that can't be had): a policy file could not be read or parsed.
 */
package com.pcube.apps.engage.common;

public class ImportExportException extends Exception {
	private static final long serialVersionUID = 1L;

	public ImportExportException(String message) {
		super(message);
	}

	public ImportExportException(String message, Throwable cause) {
		super(message, cause);
	}
}
