/*
 * Stand-in for the maker's helper library kiwa (not served by any registry): a small
 * replacement written from its callers in SIM2, doing the work with the JDK.
 */
package kiwa.mac;

/**
 * What the macOS application menu's About, Preferences and Quit items do.
 */
public interface MacOSApplicationMenuHandler {

	void showReferences();

	void showAbout();

	void quit();
}
