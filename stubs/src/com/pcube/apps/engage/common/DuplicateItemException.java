/*
 * Stand-in for the policy library's DuplicateItemException (outside code that can't be had): an item with that name is already there.
 */
package com.pcube.apps.engage.common;

public class DuplicateItemException extends Exception {
	private static final long serialVersionUID = 1L;

	public DuplicateItemException(String message) {
		super(message);
	}
}
