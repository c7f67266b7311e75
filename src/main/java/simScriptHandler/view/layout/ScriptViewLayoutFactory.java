/*
 * Turns the "ui" preferences into Swing layouts through the shared INSTANCE. layout wraps a source
 * view and a converted view in a split pane or tabs, and getConvertedViewMode gives the
 * table-or-tree choice. setConfiguration must come before either of them, since both read cfg.
 */
package simScriptHandler.view.layout;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import kiwa.common.ConfigurationFile;

/**
 * Lays out script views as the "ui" preferences say.
 */
public class ScriptViewLayoutFactory {
	public static final ScriptViewLayoutFactory INSTANCE = new ScriptViewLayoutFactory();

	protected ConfigurationFile cfg;

	protected ScriptViewLayoutFactory() {
	}

	public void setConfiguration(ConfigurationFile cfg) {
		this.cfg = cfg;
	}

	/**
	 * By the layout key's value: 0 side by side, 1 source above converted, else tabs.
	 */
	public JComponent layout(String layoutKey, JComponent sourceView, JComponent convertedView) {
		// A missing key defaults to 1, a vertical split; any other value than 0 or 1, such as the
		// 2 stored by the Tabbed button, gives tabs.
		switch (cfg.getIntegerValue("ui", layoutKey, 1)) {
		case 0:
			return split(JSplitPane.HORIZONTAL_SPLIT, sourceView, convertedView);
		case 1:
			return split(JSplitPane.VERTICAL_SPLIT, sourceView, convertedView);
		default:
			JTabbedPane tabs = new JTabbedPane();
			tabs.addTab("Source", sourceView);
			tabs.addTab("Converted", convertedView);
			return tabs;
		}
	}

	/**
	 * 0 table, 1 tree.
	 */
	public int getConvertedViewMode() {
		return cfg.getIntegerValue("ui", "defaultConvertedViewMode", 0);
	}

	protected JSplitPane split(int orientation, JComponent first, JComponent second) {
		JSplitPane split = new JSplitPane(orientation, true, first, second);
		// A weight of 0.5 shares extra space equally between the two views when the pane grows.
		split.setResizeWeight(0.5);
		return split;
	}
}
