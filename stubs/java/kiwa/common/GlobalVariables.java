/*
 * Stand-in for the maker's helper library kiwa (not served by any registry): a small
 * replacement written from its callers in SIM2, doing the work with the JDK.
 */
package kiwa.common;

import javax.swing.JFrame;

/**
 * Values shared across the application.
 */
public class GlobalVariables {
	public static final GlobalVariables INSTANCE = new GlobalVariables();

	protected ConfigurationFile config;
	protected JFrame mainFrame;
	protected String userDirectory;

	protected GlobalVariables() {
	}

	public ConfigurationFile getConfig() {
		return config;
	}

	public void setConfig(ConfigurationFile config) {
		this.config = config;
	}

	public JFrame getMainFrame() {
		return mainFrame;
	}

	public void setMainFrame(JFrame mainFrame) {
		this.mainFrame = mainFrame;
	}

	public String getUserDirectory() {
		return userDirectory;
	}

	public void setUserDirectory(String userDirectory) {
		this.userDirectory = userDirectory;
	}
}
