/*
 * Stand-in for the policy library's ItemNotFoundException (outside code that can't be had): no item has that name.
 */
package com.pcube.apps.engage.common;

public class ItemNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public ItemNotFoundException(String message) {
		super(message);
	}
}
