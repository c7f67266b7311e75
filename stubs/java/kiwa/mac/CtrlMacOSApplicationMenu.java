/*
 * Stand-in for the maker's helper library kiwa (not served by any registry): a small
 * replacement written from its callers in SIM2, doing the work with the JDK.
 */
package kiwa.mac;

import java.awt.Desktop;

/**
 * Hooks a MacOSApplicationMenuHandler to the desktop's application menu where the platform
 * supports it.
 */
public class CtrlMacOSApplicationMenu {

	protected MacOSApplicationMenuHandler handler;

	public CtrlMacOSApplicationMenu(MacOSApplicationMenuHandler handler) {
		this.handler = handler;
		if (!Desktop.isDesktopSupported())
			return;

		Desktop desktop = Desktop.getDesktop();
		if (desktop.isSupported(Desktop.Action.APP_ABOUT))
			desktop.setAboutHandler(e -> handler.showAbout());
		if (desktop.isSupported(Desktop.Action.APP_PREFERENCES))
			desktop.setPreferencesHandler(e -> handler.showReferences());
		if (desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER))
			desktop.setQuitHandler((e, response) -> {
				handler.quit();
				response.performQuit();
			});
	}
}
