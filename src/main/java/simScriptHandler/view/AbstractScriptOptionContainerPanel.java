package simScriptHandler.view;

import javax.swing.JPanel;

import scriptConverter.SubConvertMode;

/**
 * The options of the chosen convert sub-mode.
 */
public abstract class AbstractScriptOptionContainerPanel extends JPanel {

	public abstract void updateOptionPanel(SubConvertMode mode);
}
