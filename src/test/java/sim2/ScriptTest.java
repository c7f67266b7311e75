/*
 * Drives the running main window through its menus as a user would, and checks the project tree,
 * the window title, the convert-mode list, the source editor and the output view. Each dialog a
 * menu click opens is answered by an Answer thread from TestSupport, started before the click
 * because the click blocks until the dialog closes. The window and MainCtrl.INSTANCE are shared by
 * every test, so setUp closes all scripts and writes two fresh files in the test user directory.
 */
package sim2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static sim2.TestSupport.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import scriptConverter.SubConvertMode;

import simScriptHandler.controller.AbstractScriptController;

/**
 * Import, the project tree, Close, editing and Find, through the main window's menus.
 */
public class ScriptTest {
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	private MainFrame frame;
	private File text;
	private File csv;

	@Before
	public void setUp() throws Exception {
		frame = start();
		// start() reuses the window across tests, so scripts left by an earlier test are closed
		// here.
		MainCtrl.INSTANCE.doCloseAll();
		// The word alpha occurs at offset 0 and, after "alpha\nbeta\n\ngamma ", at offset 18; the
		// Find test relies on both.
		text = write("notes.txt", "alpha\nbeta\n\ngamma alpha\n");
		csv = write("table.csv", "x,y\n1,2\n");
	}

	/**
	 * Copies the combo box items into a list so their order can be compared with equals.
	 */
	private List<Object> modes(ComboBoxModel model) {
		Object[] items = new Object[model.getSize()];
		for (int i = 0; i < items.length; i++)
			items[i] = model.getElementAt(i);
		return Arrays.asList(items);
	}

	private TreeNode projectRoot() {
		return (TreeNode) find(frame, JTree.class, t -> true).getModel().getRoot();
	}

	@Test
	public void importOpensEachFileOnce() throws Throwable {
		AbstractScriptController first = importScript(text);
		assertEquals(text.getAbsolutePath(), frame.getTitle());
		// For the .txt file the list offers LINE before DELIMITED; for the .csv file below the
		// order is reversed.
		assertEquals(Arrays.asList(SubConvertMode.LINE, SubConvertMode.DELIMITED), modes(frame.getConvertComboBoxModel()));
		assertTrue(output(first).contains("Import: " + text.getAbsolutePath()));

		importScript(csv);
		assertEquals(Arrays.asList(SubConvertMode.DELIMITED, SubConvertMode.LINE), modes(frame.getConvertComboBoxModel()));

		// Importing an open file again returns its existing controller and makes it current, and
		// the tree keeps two children.
		assertSame(first, importScript(text));
		assertEquals(text.getAbsolutePath(), frame.getTitle());
		assertEquals(2, projectRoot().getChildCount());

		// A null file makes the chooser cancel, which must leave the project unchanged.
		importScript(null);
		assertEquals(2, MainCtrl.INSTANCE.getProject().getProjectItemCount());
	}

	@Test
	public void selectingAScriptInTheTreeShowsIt() throws Throwable {
		AbstractScriptController first = importScript(text);
		importScript(csv);

		// Row 1 is the first script below the root row.
		find(frame, JTree.class, t -> true).setSelectionRow(1);
		assertSame(first, frame.getCurrentScriptController());
		assertEquals(text.getAbsolutePath(), frame.getTitle());
		assertSame(first.getConvertModeModel(), frame.getConvertComboBoxModel());
	}

	@Test
	public void closeShowsARemainingScriptAndCloseAllEmptiesTheProject() throws Throwable {
		AbstractScriptController first = importScript(text);
		importScript(csv);

		// This closes the csv, the last one imported, so the text script becomes current again.
		menuItem("Close Script").doClick();
		assertEquals(1, projectRoot().getChildCount());
		assertSame(first, frame.getCurrentScriptController());
		assertEquals(text.getAbsolutePath(), frame.getTitle());
		menuItem("Start").doClick();
		assertTrue(output(first).contains("rows converted."));

		menuItem("Close All").doClick();
		assertEquals(0, projectRoot().getChildCount());
		assertNull(sim2.ui.SIMUIManager.INSTANCE.findScriptView(text.getAbsolutePath()));
		assertNull(frame.getCurrentScriptController());
		// With nothing open, Close Script must still return without an exception.
		menuItem("Close Script").doClick();
	}

	@Test
	public void editingCutsPastesUndoesAndRedoes() throws Throwable {
		AbstractScriptController ctrl = importScript(text);
		JTextArea source = find(ctrl.getView().getSourceView(), JTextArea.class, t -> true);

		// Selects "alpha\n", the first six characters.
		source.select(0, 6);
		menuItem("Cut").doClick();
		assertEquals("beta\n\ngamma alpha\n", source.getText());
		// Moving the caret to the end makes Paste append the cut text.
		source.setCaretPosition(source.getText().length());
		menuItem("Paste").doClick();
		assertEquals("beta\n\ngamma alpha\nalpha\n", source.getText());
		menuItem("Undo").doClick();
		assertEquals("beta\n\ngamma alpha\n", source.getText());
		menuItem("Redo").doClick();
		assertEquals("beta\n\ngamma alpha\nalpha\n", source.getText());

		// Copies "beta", and pasting it at offset 0 doubles it.
		source.select(0, 4);
		menuItem("Copy").doClick();
		source.setCaretPosition(0);
		menuItem("Paste").doClick();
		assertEquals("betabeta\n\ngamma alpha\nalpha\n", source.getText());
	}

	@Test
	public void findSelectsTheNextOccurrenceAndWraps() throws Throwable {
		AbstractScriptController ctrl = importScript(text);
		JTextArea source = find(ctrl.getView().getSourceView(), JTextArea.class, t -> true);

		// The first search finds offset 0, the second finds offset 18 after the current selection,
		// and the third wraps back to 0.
		for (int expected : new int[] { 0, 18, 0 }) {
			Answer answer = answer(type("alpha"));
			menuItem("Find...").doClick();
			answer.check();
			assertEquals(expected, source.getSelectionStart());
			assertEquals("alpha", source.getSelectedText());
		}

		List<Object> messages = list();
		// A missing word opens a second dialog, whose message is kept for the check below.
		Answer answer = answer(type("delta"), readMessage(messages));
		menuItem("Find...").doClick();
		answer.check();
		assertTrue(String.valueOf(messages), String.valueOf(messages.get(0)).contains("not found"));
	}

	@Test
	public void windowStyleLaysOutNewViews() throws Throwable {
		try {
			for (int style = 0; style < 3; style++) {
				// Style 0 gives a horizontal split, 1 a vertical split and 2 a tabbed pane with
				// two tabs; each view is built from the value at import time.
				MainCtrl.INSTANCE.getConfigurationFile().setIntegerValue("ui", "layoutForText", style, true);
				AbstractScriptController ctrl = importScript(text);
				JSplitPane split = find(ctrl.getView(), JSplitPane.class, s -> true);
				if (style == 2) {
					assertNull(split);
					assertEquals(2, find(ctrl.getView(), JTabbedPane.class, t -> true).getTabCount());
				} else {
					assertEquals(style == 0 ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, split.getOrientation());
				}
				MainCtrl.INSTANCE.doCloseAll();
			}
		} finally {
			// Restores style 1 so later tests get the vertical split.
			MainCtrl.INSTANCE.getConfigurationFile().setIntegerValue("ui", "layoutForText", 1, true);
		}
	}
}
