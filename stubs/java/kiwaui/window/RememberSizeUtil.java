/*
 * Stand-in for the maker's helper library kiwaui (not served by any registry): a small
 * replacement written from its callers in SIM2, doing the work with the JDK.
 */
package kiwaui.window;

import java.awt.Dimension;

import javax.swing.JSplitPane;

import kiwa.common.ConfigurationFile;

/**
 * Stores window sizes as &lt;windowName&gt;.width / .height and divider positions as
 * &lt;name&gt;.divider.
 */
public class RememberSizeUtil {

	public static void saveSize(RememberSize w, ConfigurationFile cfg, String section, int width, int height) {
		cfg.setIntegerValue(section, w.getWindowName() + ".width", width, false);
		cfg.setIntegerValue(section, w.getWindowName() + ".height", height, true);
	}

	public static Dimension loadSize(RememberSize w, ConfigurationFile cfg, String section) {
		return new Dimension(cfg.getIntegerValue(section, w.getWindowName() + ".width", w.getDefaultWidth()),
				cfg.getIntegerValue(section, w.getWindowName() + ".height", w.getDefaultHeight()));
	}

	public static void saveSplitPanelLocation(String name, JSplitPane split, ConfigurationFile cfg, String section) {
		cfg.setIntegerValue(section, name + ".divider", split.getDividerLocation(), true);
	}

	public static void loadAndSetSplitPanelLocation(String name, JSplitPane split, ConfigurationFile cfg,
			String section, int def) {
		split.setDividerLocation(cfg.getIntegerValue(section, name + ".divider", def));
	}
}
