/*
 * Stand-in for the management library's exception helpers (outside code that can't be had): finds
 * the root of a chain of wrapped exceptions.
 */
package com.pcube.management.common;

public class Exceptions {
	/** Follows getCause to the deepest throwable. */
	public static Throwable getRoot(Throwable t) {
		while (t != null && t.getCause() != null)
			t = t.getCause();
		return t;
	}
}
