/*
 * Keeps the devices in an array indexed by type, as handed over by addDevices, and checks that
 * each can be reached. check gathers the devices to test on the display thread, disables the
 * button and starts a daemon thread. That thread calls verify for each device in turn, posts one
 * result line per device back to the display thread, then re-enables the button. The disabled
 * button doubles as the running flag, so showing the page again or pressing the button while a
 * check runs does nothing. verify logs in and out of an SCE or CM through a session, or opens and
 * closes a JDBC connection to the reporter.
 */
package com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration;

import com.cisco.scasbb.client.ui.policy_contribution.utilities.ActionUtilities;
import com.pcube.management.framework.client.SessionObject;

import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

/**
 * Page checking that each device listed by the wizard can be reached: SCEs and the CM by a
 * session, the reporter by a connection to its database. The check runs in a background thread
 * when the page is shown and on "Check connection", one result line per device.
 */
public class DeviceConnectionVerificationPage extends WizardPage {

	/**
	 * Indexed by device type, so the order must match the type numbers used in devices and verify.
	 */
	private static final String[] TYPE_NAMES = { "SCE", "CM", "Reporter database" }; //$NON-NLS-1$ //$NON-NLS-2$

	/** Seconds a database login may take. */
	private static final int DB_LOGIN_TIMEOUT = 5;

	/** The devices of each type: 0 SCE, 1 CM, 2 reporter. */
	private final DeviceData[][] devices = { new DeviceData[0], new DeviceData[0], new DeviceData[0] };

	/** Whether SCE and CM devices are checked too, not only the reporter. */
	private final boolean checkDevices;

	private Button checkButton;
	private Text results;

	/**
	 * @param title page title
	 * @param checkDevices whether SCE and CM devices are checked besides the reporter database
	 */
	public DeviceConnectionVerificationPage(String title, boolean checkDevices) {
		super("DeviceConnectionVerificationPage", title, null); //$NON-NLS-1$
		this.checkDevices = checkDevices;
	}

	/**
	 * Replaces the devices of one type; an empty array clears that type.
	 * @param type 0 SCE, 1 CM, 2 reporter
	 */
	public void addDevices(DeviceData[] newDevices, byte type) {
		// The array is cloned so later changes to the caller's array do not alter what gets
		// checked; a type outside 0 to 2 throws on the index.
		devices[type] = newDevices.clone();
	}

	public void createControl(Composite parent) {
		setDescription("Check that the devices can be reached");
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		checkButton = new Button(composite, SWT.PUSH);
		checkButton.setText("Check connection");
		checkButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				check();
			}
		});
		results = new Text(composite, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 150;
		results.setLayoutData(data);
		setControl(composite);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Every time the page becomes visible a fresh check starts, unless one is still running.
		if (visible)
			check();
	}

	/** Checks every listed device in a background thread; the button is off meanwhile. */
	private void check() {
		// A disabled button means a check thread is still running; returning here keeps two
		// threads from appending to the same results.
		if (!checkButton.isEnabled())
			return;
		// The lists are filled on the display thread before the thread starts, so the thread reads
		// only these lists and never devices, which addDevices may replace.
		final List<DeviceData> toCheck = new ArrayList<DeviceData>();
		final List<Integer> types = new ArrayList<Integer>();
		// Starting at type 2 skips SCE and CM; for example, two SCEs and one reporter give three
		// result lines when checkDevices is true and one when it is false.
		for (int type = checkDevices ? 0 : 2; type < devices.length; type++) {
			for (DeviceData device : devices[type]) {
				toCheck.add(device);
				types.add(type);
			}
		}
		checkButton.setEnabled(false);
		// Clears the previous results, or says there is nothing to check; the thread still runs
		// over the empty list and re-enables the button.
		results.setText(toCheck.isEmpty() ? "No device to check." + Text.DELIMITER : ""); //$NON-NLS-2$
		final Display display = results.getDisplay();
		Thread thread = new Thread("Device connection check") { //$NON-NLS-1$
			@Override
			public void run() {
				for (int i = 0; i < toCheck.size(); i++) {
					DeviceData device = toCheck.get(i);
					// Built in the worker thread so the slow verify call stays off the display
					// thread; the finished string is handed to the posted Runnable.
					final String line = TYPE_NAMES[types.get(i)] + " " + device.getIp() + ": " //$NON-NLS-1$ //$NON-NLS-2$
							+ verify(device, types.get(i));
					display.asyncExec(new Runnable() {
						public void run() {
							// The page may be closed while the thread still runs, so posted
							// updates skip disposed widgets.
							if (!results.isDisposed())
								results.append(line + Text.DELIMITER);
						}
					});
				}
				display.asyncExec(new Runnable() {
					public void run() {
						if (!checkButton.isDisposed())
							checkButton.setEnabled(true);
					}
				});
			}
		};
		// Daemon, so a check still waiting on a slow device does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
	}

	/** @return "OK" or the reason the device cannot be reached */
	private static String verify(DeviceData device, int type) {
		try {
			if (type == 2) {
				// The reporter type expects a ReporterDeviceData; any other DeviceData throws
				// ClassCastException, which the generic catch turns into a failure line.
				ReporterDeviceData reporter = (ReporterDeviceData) device;
				// Loads the driver class named by getSourceDrive so DriverManager can find it; a
				// missing class gets its own message.
				Class.forName(reporter.getSourceDrive());
				// The DriverManager login timeout is global to the JVM, so it also applies to
				// other connections opened later in the process.
				DriverManager.setLoginTimeout(DB_LOGIN_TIMEOUT);
				DriverManager.getConnection(reporter.getSourceUrl(), reporter.getSourceUser(),
						reporter.getSourcePassword()).close();
			} else {
				SessionObject session = type == 0
						? ActionUtilities.getSessionObject("verification", device.getIp(), device.getUserName(), device.getPassword()) //$NON-NLS-1$
						: ActionUtilities.getCMSessionObject("verification", device.getIp(), device.getUserName(), device.getPassword()); //$NON-NLS-1$
				// The session is opened only to prove the login works and is logged out at once.
				session.logout();
			}
			return "OK"; //$NON-NLS-1$
		} catch (ClassNotFoundException e) {
			return "failed: no JDBC driver " + e.getMessage();
		} catch (Exception e) {
			// Some exceptions carry no message; toString then supplies at least the exception's
			// class name.
			return "failed: " + (e.getMessage() != null ? e.getMessage() : e.toString());
		}
	}
}
