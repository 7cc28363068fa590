/*
 * Lets tests, which run off the display thread, act on the workbench. sync runs code on the
 * display thread and returns its value, later queues code that may block in a modal dialog, and
 * until polls a probe every 100 ms for up to 60 s. The other helpers find visible widgets by
 * walking the control tree in child order and act on them as a user would, firing the SWT events
 * that listeners expect. fill and select index widgets by that order, so they depend on each
 * dialog's layout.
 */
package com.cisco.scasbb.client.ui.policy_contribution;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/** Drives the workbench from a test thread: code on the display thread, dialogs answered as a user would. */
class Ui {
	static Display display() {
		return PlatformUI.getWorkbench().getDisplay();
	}

	@SuppressWarnings("unchecked")
	static <T> T sync(Supplier<T> code) {
		// A one-element array, because the lambda cannot assign to a local variable.
		Object[] result = new Object[1];
		display().syncExec(() -> result[0] = code.get());
		return (T) result[0];
	}

	/** Runs code on the display thread without waiting: for code that opens a modal dialog. */
	static void later(Runnable code) {
		display().asyncExec(code);
	}

	/** Polls for 60 s until probe gives something other than null or false. */
	static <T> T until(Supplier<T> probe, String what) {
		// 600 rounds of 100 ms give 60 s; each probe runs on the display thread through sync, so
		// it may touch widgets.
		for (int i = 0; i < 600; i++) {
			T t = sync(probe);
			// Any non-null value except FALSE ends the wait, so an empty list or the Integer 0
			// also counts as found.
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interruption becomes a test failure.
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	static Shell shell(String title) {
		return until(() -> {
			for (Shell s : display().getShells())
				if (s.isVisible() && s.getText().startsWith(title))
					return s;
			return null;
		}, "a window titled " + title);
	}

	/**
	 * Depth-first in getChildren order; a hidden control's whole subtree is skipped, such as the
	 * wizard pages that are not current.
	 */
	static <C extends Control> List<C> visible(Composite parent, Class<C> type, List<C> found) {
		for (Control c : parent.getChildren()) {
			if (!c.isVisible())
				continue;
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Composite)
				visible((Composite) c, type, found);
		}
		return found;
	}

	/** Types into the visible text fields and editable combos in widget order; null skips one. */
	static void fill(Shell shell, String... texts) {
		sync(() -> {
			List<Control> fields = new ArrayList<>();
			for (Control c : visible(shell, Control.class, new ArrayList<>()))
				if (c instanceof Text ? ((Text) c).getEditable() : c instanceof Combo && (c.getStyle() & SWT.READ_ONLY) == 0)
					fields.add(c);
			for (int i = 0; i < texts.length; i++)
				if (texts[i] != null) {
					// SWT setText sends a Modify event, so page listeners react as they would to
					// typing.
					if (fields.get(i) instanceof Text)
						((Text) fields.get(i)).setText(texts[i]);
					else
						((Combo) fields.get(i)).setText(texts[i]);
				}
			return null;
		});
	}

	/** A private field of a stand-in's part, for reading what it shows. */
	static Object field(Object owner, String name) {
		try {
			// getDeclaredField searches only the owner's own class, not its superclasses.
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Chooses an item of the shell's first visible read-only combo. */
	static void select(Shell shell, int index) {
		sync(() -> {
			for (Combo c : visible(shell, Combo.class, new ArrayList<>()))
				if ((c.getStyle() & SWT.READ_ONLY) != 0) {
					c.select(index);
					// select alone sends no event, so Selection is fired for the listeners.
					c.notifyListeners(SWT.Selection, new Event());
					return null;
				}
			throw new AssertionError("no choice in " + shell.getText());
		});
	}

	/** Presses the enabled visible button with this label (check boxes toggle), waiting until there is one. */
	static void press(Shell shell, String label) {
		until(() -> {
			for (Button b : visible(shell, Button.class, new ArrayList<>()))
				if (b.isEnabled() && b.getText().replace("&", "").trim().equals(label)) {
					// For a radio button the expression is always true, so it ends up selected; a
					// check box flips its state.
					if ((b.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0)
						b.setSelection(!b.getSelection() || (b.getStyle() & SWT.RADIO) != 0);
					// setSelection sends no event, so Selection is fired by hand.
					b.notifyListeners(SWT.Selection, new Event());
					// Returning true stops the polling; a disabled button, such as Next on an
					// incomplete page, is retried until it is enabled.
					return true;
				}
			return false;
		}, "button " + label);
	}
}
