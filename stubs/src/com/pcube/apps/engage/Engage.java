/*
 * Stand-in for the policy library's Engage entry point (outside code that can't be had): keeps the
 * registered notification listeners and sends them progress messages.
 */
package com.pcube.apps.engage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Engage {
	private static final List<NotificationListener> listeners = new CopyOnWriteArrayList<NotificationListener>();

	public static void addNotificationListener(NotificationListener listener) {
		listeners.add(listener);
	}

	public static void removeNotificationListener(NotificationListener listener) {
		listeners.remove(listener);
	}

	static void notifyListeners(String message) {
		for (NotificationListener l : listeners)
			l.notify(message);
	}
}
