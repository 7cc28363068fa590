/*
 * Stand-in for the management library's exception helpers (outside code that can't be had): finds
 * the root of a chain of wrapped exceptions.
 */
package com.pcube.management.common;

import javax.management.MBeanException;

public class Exceptions {
	/**
	 * Follows getCause (and, for an MBeanException, getTargetException) to the deepest throwable.
	 */
	public static Throwable getRoot(Throwable t) {
		while (t != null) {
			Throwable next = t instanceof MBeanException ? ((MBeanException) t).getTargetException() : t.getCause();
			if (next == null || next == t)
				break;
			t = next;
		}
		return t;
	}
}
