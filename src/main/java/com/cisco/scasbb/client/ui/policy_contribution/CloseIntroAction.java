/*
 * Closes the workbench intro part through the workbench's intro manager when one is open; with no
 * intro showing it does nothing.
 */
package com.cisco.scasbb.client.ui.policy_contribution;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.intro.IIntroManager;
import org.eclipse.ui.intro.IIntroPart;

/**
 * Closes the workbench intro (welcome) part.
 */
public class CloseIntroAction {

	/**
	 * Closes the intro part if one is showing. Call on the display thread.
	 */
	public static void closeIntro() {
		IIntroManager manager = PlatformUI.getWorkbench().getIntroManager();
		IIntroPart intro = manager.getIntro();
		// getIntro gives null when no intro part is open, and then the close call is skipped.
		if (intro != null)
			manager.closeIntro(intro);
	}
}
