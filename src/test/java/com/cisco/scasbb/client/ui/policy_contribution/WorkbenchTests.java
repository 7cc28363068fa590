/*
 * Starts a workbench with the console's advisor and, once startup is done, runs the JUnit classes
 * on a separate thread, so postStartup returns and the UI event loop keeps running while the tests
 * execute. When the tests end, that thread asks the UI thread to close the workbench. This lets
 * createAndRunWorkbench return, and start then prints the tally and turns the JUnit result into
 * the exit code.
 */
package com.cisco.scasbb.client.ui.policy_contribution;

import com.cisco.scasbb.client.ui.console.host.ConsoleApplication;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Runs the jobs' tests inside the console stand-in's workbench, then closes it; the exit code is 0
 * only when every test passed.
 */
public class WorkbenchTests implements IApplication {
	static final Class<?>[] TESTS = { AnonymSubsIT.class, ConfigurationJobsIT.class, RulesIT.class };

	public Object start(IApplicationContext context) {
		final Display display = PlatformUI.createDisplay();
		// A one-element array lets the test thread hand its result back to start; it stays null if
		// the workbench closes before the tests finish.
		final Result[] result = new Result[1];
		PlatformUI.createAndRunWorkbench(display, new ConsoleApplication.Advisor() {
			public void postStartup() {
				new Thread(() -> {
					JUnitCore junit = new JUnitCore();
					junit.addListener(new TextListener(System.out));
					result[0] = junit.run(TESTS);
					// The close goes through asyncExec because the workbench may only be closed
					// from the UI thread, and closing it is what unblocks start.
					display.asyncExec(() -> PlatformUI.getWorkbench().close());
				}).start();
			}
		});
		// A null result means the tests never finished, so it counts as one failure and no runs,
		// and the exit code becomes 1.
		int failed = result[0] == null ? 1 : result[0].getFailureCount();
		int run = result[0] == null ? 0 : result[0].getRunCount();
		System.out.println((run - failed) + " passed, " + failed + " failed");
		return failed == 0 ? IApplication.EXIT_OK : Integer.valueOf(1);
	}

	public void stop() {
	}
}
