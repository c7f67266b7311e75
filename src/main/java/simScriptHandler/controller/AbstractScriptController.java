/*
 * Holds one source script together with its views, the convert-mode model the main window sets,
 * the last conversion result and an output panel, and exports that result as a tab-separated file.
 * Subclasses create the view and option view and implement convert, which fills convertedScript on
 * success. exportFile refuses to run until that field is set and reports each outcome to the
 * output panel.
 */
package simScriptHandler.controller;

import java.io.File;
import java.io.IOException;

import javax.swing.ComboBoxModel;
import javax.swing.JFileChooser;

import kiwa.common.GlobalVariables;

import scriptConverter.ConvertedScript;

import simScript.sourceScript.AbstractSourceScript;

import simScriptHandler.view.AbstractOutputPanel;
import simScriptHandler.view.AbstractScriptOptionContainerPanel;
import simScriptHandler.view.AbstractScriptView;
import simScriptHandler.view.DefaultOutputPanel;

/**
 * Controls a script's views, its conversion and its export.
 */
public abstract class AbstractScriptController {

	protected AbstractSourceScript srcScript;
	protected AbstractScriptView view;
	protected AbstractScriptOptionContainerPanel optionView;
	/**
	 * Created for each controller, so each script keeps its own message log.
	 */
	protected AbstractOutputPanel outputView = new DefaultOutputPanel();
	protected ComboBoxModel convertModeModel;
	/**
	 * Stays null until a subclass's convert succeeds; exportFile checks it before opening any
	 * dialog.
	 */
	protected ConvertedScript convertedScript;

	protected AbstractScriptController(AbstractSourceScript srcScript) {
		this.srcScript = srcScript;
	}

	public AbstractSourceScript getSrcScript() {
		return srcScript;
	}

	public AbstractScriptView getView() {
		return view;
	}

	public AbstractScriptOptionContainerPanel getOptionView() {
		return optionView;
	}

	public AbstractOutputPanel getOutputView() {
		return outputView;
	}

	public ComboBoxModel getConvertModeModel() {
		return convertModeModel;
	}

	public void setConvertModeModel(ComboBoxModel model) {
		convertModeModel = model;
	}

	public void appendOutputMessage(String message) {
		outputView.appendOutputMessage(message);
	}

	/**
	 * Converts the source with the chosen sub-mode and shows the result.
	 */
	public abstract void convert();

	/**
	 * Writes the converted script to a file the user chooses in the user directory.
	 */
	public void exportFile() {
		if (convertedScript == null) {
			appendOutputMessage("Nothing to export: convert the script first.\n");
			return;
		}

		JFileChooser fc = new JFileChooser(GlobalVariables.INSTANCE.getUserDirectory());
		// Cancelling the chooser returns quietly, without any message.
		if (fc.showSaveDialog(GlobalVariables.INSTANCE.getMainFrame()) != JFileChooser.APPROVE_OPTION)
			return;

		File file = fc.getSelectedFile();
		try {
			convertedScript.write(file);
			appendOutputMessage("Exported: " + file.getAbsolutePath() + "\n");
		} catch (IOException e) {
			// A failed write is reported rather than thrown, and the converted result is kept, so
			// the export can be tried again.
			appendOutputMessage("Export failed: " + e + "\n");
		}
	}
}
