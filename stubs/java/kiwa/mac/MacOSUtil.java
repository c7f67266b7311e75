/*
 * Stand-in for the maker's helper library kiwa (not served by any registry): a small
 * replacement written from its callers in SIM2, doing the work with the JDK.
 */
package kiwa.mac;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.net.URI;

import javax.swing.KeyStroke;

import kiwa.common.Log;

/**
 * Platform helpers, macOS and elsewhere.
 */
public class MacOSUtil {

	public static boolean isMacOS() {
		return System.getProperty("os.name", "").startsWith("Mac");
	}

	/**
	 * Puts the menu bar in the macOS screen menu bar; elsewhere nothing.
	 */
	public static void registerDesktopMenuBar() {
		if (isMacOS())
			System.setProperty("apple.laf.useScreenMenuBar", "true");
	}

	/**
	 * The key with the platform's menu-shortcut key (Ctrl, Cmd on macOS), plus Shift and Alt when asked.
	 */
	public static KeyStroke getAcceleratorKeyStroke(int keyCode, boolean shift, boolean alt) {
		int modifiers = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
		if (shift)
			modifiers |= InputEvent.SHIFT_DOWN_MASK;
		if (alt)
			modifiers |= InputEvent.ALT_DOWN_MASK;
		return KeyStroke.getKeyStroke(keyCode, modifiers);
	}

	public static void showURL(String url) {
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			Log.write("Cannot open " + url + ": " + e);
		}
	}
}
