/*
 * Shows messages in a read-only log of five rows by forty columns inside a scroll pane. Each
 * message is appended exactly as given, so callers add their own trailing newline, as the
 * controllers do with "\n".
 */
package simScriptHandler.view;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A read-only text area that scrolls to the newest message.
 */
public class DefaultOutputPanel extends AbstractOutputPanel {

	protected JTextArea txtOutput = new JTextArea(5, 40);

	public DefaultOutputPanel() {
		setLayout(new BorderLayout());
		txtOutput.setEditable(false);
		add(new JScrollPane(txtOutput), BorderLayout.CENTER);
	}

	public void appendOutputMessage(String message) {
		txtOutput.append(message);
		txtOutput.setCaretPosition(txtOutput.getDocument().getLength());
	}
}
