/*
 * Rebuilds its contents on each call to updateOptionPanel: a delimiter field for Delimited,
 * otherwise a "No options" label. The field is created once with ",", so its text survives
 * switching between sub-modes.
 */
package simScriptHandler.view.text;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

import scriptConverter.SubConvertMode;

import simScriptHandler.view.AbstractScriptOptionContainerPanel;

/**
 * The delimiter for "Delimited"; the other sub-modes have no options.
 */
public class TextScriptOptionContainerPanel extends AbstractScriptOptionContainerPanel {

	protected JTextField txtDelimiter = new JTextField(",", 4);

	public TextScriptOptionContainerPanel() {
		setLayout(new FlowLayout(FlowLayout.LEFT));
	}

	public void updateOptionPanel(SubConvertMode mode) {
		removeAll();
		if (mode == SubConvertMode.DELIMITED) {
			add(new JLabel("Delimiter:"));
			add(txtDelimiter);
		} else {
			add(new JLabel("No options"));
		}
		revalidate();
		repaint();
	}

	public String getDelimiter() {
		return txtDelimiter.getText();
	}
}
