package simScriptHandler.view.text;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.undo.UndoManager;

/**
 * The editable source text, with undo and redo.
 */
public class TextSourceScriptView extends JScrollPane {

	protected JTextArea txtSource;
	protected UndoManager undoManager = new UndoManager();

	public TextSourceScriptView(String text) {
		txtSource = new JTextArea(text);
		txtSource.setCaretPosition(0);
		txtSource.getDocument().addUndoableEditListener(undoManager);
		setViewportView(txtSource);
	}

	public String getText() {
		return txtSource.getText();
	}

	public void doCopy() {
		txtSource.copy();
	}

	public void doCut() {
		txtSource.cut();
	}

	public void doPaste() {
		txtSource.paste();
	}

	public void doUndo() {
		if (undoManager.canUndo())
			undoManager.undo();
	}

	public void doRedo() {
		if (undoManager.canRedo())
			undoManager.redo();
	}

	/**
	 * Selects the next occurrence after the caret, wrapping to the start.
	 *
	 * @return false when the text does not occur
	 */
	public boolean find(String text) {
		String source = txtSource.getText();
		int at = source.indexOf(text, txtSource.getCaretPosition());
		if (at < 0)
			at = source.indexOf(text);
		if (at < 0)
			return false;

		txtSource.requestFocusInWindow();
		txtSource.select(at, at + text.length());
		return true;
	}
}
