/*
 * Stand-in for the maker's helper library kiwaui (not served by any registry): a small
 * replacement written from its callers in SIM2, doing the work with the JDK.
 */
package kiwaui.about;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import kiwa.common.Log;

/**
 * About box contents: icon, application name, version, copyright and the licence text.
 */
public class SIMAboutPanel extends JPanel {

	protected JLabel lblIcon = new JLabel();
	protected JLabel lblApplicationName = new JLabel();
	protected JLabel lblVersion = new JLabel();
	protected JLabel lblCopyright = new JLabel();
	protected JEditorPane paneEULA = new JEditorPane();

	public SIMAboutPanel() {
		super(new BorderLayout(8, 8));
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		JPanel labels = new JPanel(new GridLayout(3, 1));
		labels.add(lblApplicationName);
		labels.add(lblVersion);
		labels.add(lblCopyright);

		JPanel header = new JPanel(new BorderLayout(8, 0));
		header.add(lblIcon, BorderLayout.WEST);
		header.add(labels, BorderLayout.CENTER);
		add(header, BorderLayout.NORTH);

		paneEULA.setEditable(false);
		JScrollPane scroll = new JScrollPane(paneEULA);
		scroll.setPreferredSize(new Dimension(420, 220));
		add(scroll, BorderLayout.CENTER);
	}

	public void setIcon(ImageIcon icon) {
		lblIcon.setIcon(icon);
	}

	public void setApplicationName(String name) {
		lblApplicationName.setText(name);
	}

	public void setVersionString(String version) {
		lblVersion.setText("Version " + version);
	}

	public void setCopyrightString(String copyright) {
		lblCopyright.setText(copyright);
	}

	/**
	 * Loads the licence file (RTF); a file that cannot be read leaves the pane empty.
	 */
	public void setEULAFilename(String fileName) {
		try {
			paneEULA.setPage(new File(fileName).toURI().toURL());
		} catch (IOException e) {
			Log.write("Cannot load the licence " + fileName + ": " + e);
		}
	}
}
