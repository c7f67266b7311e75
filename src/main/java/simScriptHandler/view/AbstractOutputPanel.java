package simScriptHandler.view;

import javax.swing.JPanel;

/**
 * Where a script's messages are shown.
 */
public abstract class AbstractOutputPanel extends JPanel {

	public abstract void appendOutputMessage(String message);
}
