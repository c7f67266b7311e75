package simScript.reader.file;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import kiwa.common.ConfigurationFile;
import kiwa.common.GlobalVariables;

import simScript.sourceScript.AbstractSourceScript;
import simScript.sourceScript.TextSourceScript;

/**
 * Reads a script from a file the user chooses.
 */
public class FileScriptReaderCtrl {

	protected static final String READER = "reader";
	protected static final String LAST_DIRECTORY = "lastDirectory";

	protected Component parent;
	protected ConfigurationFile cfg;

	public FileScriptReaderCtrl(Component parent, ConfigurationFile cfg) {
		this.parent = parent;
		this.cfg = cfg;
	}

	/**
	 * Asks for a file, in the last directory read from or else the user directory, and reads it as
	 * UTF-8 text.
	 *
	 * @return the script, or null when cancelled or unreadable
	 */
	public AbstractSourceScript read() {
		JFileChooser fc = new JFileChooser(cfg.getValue(READER, LAST_DIRECTORY,
				GlobalVariables.INSTANCE.getUserDirectory()));
		if (fc.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION)
			return null;

		File file = fc.getSelectedFile();
		try {
			String text = Files.readString(file.toPath());
			cfg.setValue(READER, LAST_DIRECTORY, file.getParent());
			return new TextSourceScript(file, text);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(parent, "Cannot read " + file + ":\n" + e, "Import",
					JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}
}
