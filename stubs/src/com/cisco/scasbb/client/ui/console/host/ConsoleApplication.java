/*
 * Stand-in for the network-management console that hosts this plug-in (outside code that can't be
 * had): an Eclipse application whose workbench window shows the Anonymous Subscribers view beside
 * the console, whose "Configuration" menu opens each configuration wizard and runs the devices
 * configuration job, and whose perspective bar switches between its perspectives (the console's and
 * the reporter's). Nothing more of the console is rebuilt.
 */
package com.cisco.scasbb.client.ui.console.host;

import com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration.P2pTrafficOptimizationInPeeringPointWizard;
import com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration.P2pTrafficOptimizationWizard;
import com.cisco.scasbb.client.ui.policy_contribution.wizards.configuration.ReporterWizard;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ConsoleApplication implements IApplication {

	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			return PlatformUI.createAndRunWorkbench(display, new Advisor()) == PlatformUI.RETURN_RESTART
					? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		PlatformUI.getWorkbench().close();
	}

	/** The console's window: its perspective and its "Configuration" menu. */
	public static class Advisor extends WorkbenchAdvisor {
		public String getInitialWindowPerspectiveId() {
			return "com.cisco.scasbb.client.ui.console.host.ConsolePerspective";
		}

		public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
			configurer.setTitle("Console");
			configurer.setShowPerspectiveBar(true);
			return new WorkbenchWindowAdvisor(configurer) {
				public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer bars) {
					return new ActionBarAdvisor(bars) {
						protected void fillMenuBar(IMenuManager menuBar) {
							MenuManager menu = new MenuManager("Configuration");
							menu.add(wizardAction("P2P Traffic Optimization...", P2pTrafficOptimizationWizard.class));
							menu.add(wizardAction("P2P Traffic Optimization in Peering Point...",
									P2pTrafficOptimizationInPeeringPointWizard.class));
							menu.add(wizardAction("Reporter...", ReporterWizard.class));
							menu.add(new Action("Configure Devices") {
								public void run() {
									DevicesFile.configureDevices();
								}
							});
							menuBar.add(menu);
						}
					};
				}
			};
		}
	}

	static Action wizardAction(String text, final Class<? extends IWizard> wizardClass) {
		return new Action(text) {
			public void run() {
				try {
					new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							wizardClass.getDeclaredConstructor().newInstance()).open();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		};
	}

	/** Anonymous Subscribers view on the left, the console below the editor area. */
	public static class Perspective implements IPerspectiveFactory {
		public void createInitialLayout(IPageLayout layout) {
			layout.addView("com.cisco.scasbb.client.ui.policy_contribution.anonymsub.AnonymSubs", IPageLayout.LEFT,
					0.3f, layout.getEditorArea());
			layout.addView("org.eclipse.ui.console.ConsoleView", IPageLayout.BOTTOM, 0.6f, layout.getEditorArea());
		}
	}
}
