/*
 * Stand-in for the maker's helper library kiwa (not served by any registry): a small
 * replacement written from its callers in SIM2, doing the work with the JDK.
 */
package kiwa.common;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * ConfigurationFile kept in java.util.prefs: the node of the given class's package, with a child
 * node per section.
 */
public class ConfigurationPrefs implements ConfigurationFile {

	protected Preferences prefs;

	public ConfigurationPrefs(Class<?> c) {
		prefs = Preferences.userNodeForPackage(c);
	}

	public String getValue(String section, String key, String def) {
		return prefs.node(section).get(key, def);
	}

	public void setValue(String section, String key, String value) {
		prefs.node(section).put(key, value);
		flush();
	}

	public boolean getBooleanValue(String section, String key, boolean def) {
		return prefs.node(section).getBoolean(key, def);
	}

	public void setBooleanValue(String section, String key, boolean value, boolean flush) {
		prefs.node(section).putBoolean(key, value);
		if (flush)
			flush();
	}

	public int getIntegerValue(String section, String key, int def) {
		return prefs.node(section).getInt(key, def);
	}

	public void setIntegerValue(String section, String key, int value, boolean flush) {
		prefs.node(section).putInt(key, value);
		if (flush)
			flush();
	}

	/**
	 * Writes the whole node with its sections as a preferences XML file.
	 */
	public boolean exportPrefs(String fileName) {
		try (OutputStream out = new FileOutputStream(fileName)) {
			prefs.exportSubtree(out);
			return true;
		} catch (Exception e) {
			Log.write("Preferences export to " + fileName + " failed: " + e);
			return false;
		}
	}

	/**
	 * Reads a preferences XML file back into the store.
	 */
	public boolean importPrefs(String fileName) {
		try (InputStream in = new FileInputStream(fileName)) {
			Preferences.importPreferences(in);
			return true;
		} catch (Exception e) {
			Log.write("Preferences import from " + fileName + " failed: " + e);
			return false;
		}
	}

	protected void flush() {
		try {
			prefs.flush();
		} catch (BackingStoreException e) {
			Log.write("Preferences not saved: " + e);
		}
	}
}
