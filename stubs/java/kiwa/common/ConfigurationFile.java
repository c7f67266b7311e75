/*
 * Stand-in for the maker's helper library kiwa (not served by any registry): a small
 * replacement written from its callers in SIM2, doing the work with the JDK.
 */
package kiwa.common;

/**
 * Settings kept by section and key.
 */
public interface ConfigurationFile {

	String getValue(String section, String key, String def);

	/**
	 * Stores the value and saves it at once.
	 */
	void setValue(String section, String key, String value);

	boolean getBooleanValue(String section, String key, boolean def);

	void setBooleanValue(String section, String key, boolean value, boolean flush);

	int getIntegerValue(String section, String key, int def);

	void setIntegerValue(String section, String key, int value, boolean flush);
}
