/*
 * Forwards the macOS application menu's Preferences and About actions to the MainCtrl singleton.
 */
package sim2;

import kiwa.mac.MacOSApplicationMenuHandler;

public class SIM2MacOSAppMenuHandler implements MacOSApplicationMenuHandler {

	public void showReferences() {
		MainCtrl.INSTANCE.showPreferencesDialog();
	}

	public void showAbout() {
		MainCtrl.INSTANCE.showAboutBox();
	}

	public void quit() {
		// Do nothing
	}
}
