/*
 * Stand-in for the policy library's ApplyException (outside code that can't be had): an apply or device step failed.
 */
package com.pcube.apps.engage.common;

public class ApplyException extends Exception {
	private static final long serialVersionUID = 1L;

	public ApplyException(String message) {
		super(message);
	}

	public ApplyException(String message, Throwable cause) {
		super(message, cause);
	}
}
