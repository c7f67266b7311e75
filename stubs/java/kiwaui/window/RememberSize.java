/*
 * Stand-in for the maker's helper library kiwaui (not served by any registry): a small
 * replacement written from its callers in SIM2, doing the work with the JDK.
 */
package kiwaui.window;

import kiwa.common.ConfigurationFile;

/**
 * A window that keeps its size in a ConfigurationFile.
 */
public interface RememberSize {

	String getWindowName();

	int getDefaultWidth();

	int getDefaultHeight();

	void saveSize(ConfigurationFile cfg, String section);

	void loadAndSetSize(ConfigurationFile cfg, String section);
}
