/*
 * Wires a text script into a source editor, a converted view and a delimiter option panel; the
 * converted view's table-or-tree style is taken from the preferences when the controller is built.
 * convert reads the chosen sub-mode and the delimiter, converts the live editor text and shows the
 * result. showFindDlg keeps the last search text as the dialog's default.
 */
package simScriptHandler.controller;

import javax.swing.JOptionPane;

import scriptConverter.ScriptConverter;
import scriptConverter.SubConvertMode;

import simScript.sourceScript.TextSourceScript;

import simScriptHandler.view.ConvertedScriptView;
import simScriptHandler.view.layout.ScriptViewLayoutFactory;
import simScriptHandler.view.text.TextScriptOptionContainerPanel;
import simScriptHandler.view.text.TextScriptView;
import simScriptHandler.view.text.TextSourceScriptView;

/**
 * Controls a text script.
 */
public class TextScriptController extends AbstractScriptController {

	protected TextSourceScriptView sourceView;
	protected ConvertedScriptView convertedView;
	protected String lastSearch = "";

	public TextScriptController(TextSourceScript script) {
		super(script);
		sourceView = new TextSourceScriptView(script.getText());
		convertedView = new ConvertedScriptView(ScriptViewLayoutFactory.INSTANCE.getConvertedViewMode());
		view = new TextScriptView(this, sourceView, convertedView);
		optionView = new TextScriptOptionContainerPanel();
	}

	/**
	 * Converts the source text as it stands in the editor.
	 */
	public void convert() {
		// Relies on the main window having set convertModeModel beforehand; its selected item must
		// be a SubConvertMode.
		SubConvertMode mode = (SubConvertMode) convertModeModel.getSelectedItem();
		String delimiter = ((TextScriptOptionContainerPanel) optionView).getDelimiter();
		try {
			convertedScript = ScriptConverter.convert(sourceView.getText(), mode, delimiter);
			convertedView.setConvertedScript(convertedScript);
			appendOutputMessage(convertedScript.getRows().size() + " rows converted.\n");
		} catch (IllegalArgumentException e) {
			appendOutputMessage(e.getMessage() + "\n");
		}
	}

	/**
	 * Asks for a text and selects its next occurrence in the source.
	 */
	public void showFindDlg() {
		String text = JOptionPane.showInputDialog(view, "Find:", lastSearch);
		if (text == null || text.isEmpty())
			return;

		lastSearch = text;
		if (!sourceView.find(text))
			JOptionPane.showMessageDialog(view, "\"" + text + "\" not found.");
	}
}
