/*
 * End-to-end tests that drive the main window's combo box, buttons and menu items on an imported
 * CSV file. They check the option panel, the converted table or tree, the output messages and the
 * exported file. Each test starts with all scripts closed.
 */
package sim2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static sim2.TestSupport.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import scriptConverter.SubConvertMode;

import simScriptHandler.controller.AbstractScriptController;

/**
 * Convert modes, conversion and export, through the main window.
 */
public class ConvertTest {
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	private File csv;

	@Before
	public void setUp() throws Exception {
		start();
		MainCtrl.INSTANCE.doCloseAll();
		csv = write("people.csv", "name,age\nann,31\n\nbob\n");
	}

	private JLabel label(AbstractScriptController ctrl, String text) {
		return find(ctrl.getOptionView(), JLabel.class, l -> text.equals(l.getText()));
	}

	@Test
	public void choosingASubModeShowsItsOptions() throws Throwable {
		AbstractScriptController ctrl = importScript(csv);
		assertNotNull(label(ctrl, "Delimiter:"));

		find(start(), JComboBox.class, c -> true).setSelectedItem(SubConvertMode.LINE);
		assertNotNull(label(ctrl, "No options"));
		assertEquals(null, label(ctrl, "Delimiter:"));
	}

	@Test
	public void processConvertsTheEditedSourceIntoATable() throws Throwable {
		AbstractScriptController ctrl = importScript(csv);
		// The appended three-field line widens every row to three columns, which shows that
		// conversion reads the edited text rather than the file.
		find(ctrl.getView().getSourceView(), JTextArea.class, t -> true).append("cy,7,x\n");

		button(start(), "Process").doClick();
		JTable table = find(ctrl.getView(), JTable.class, t -> true);
		// The rows are the header, ann,31, bob padded with two empty fields, and cy,7,x; so row 2
		// column 1 is empty and row 3 column 2 is x.
		assertEquals(4, table.getRowCount());
		assertEquals(3, table.getColumnCount());
		assertEquals("1", table.getColumnName(0));
		assertEquals("31", table.getValueAt(1, 1));
		assertEquals("", table.getValueAt(2, 1));
		assertEquals("x", table.getValueAt(3, 2));
		assertTrue(output(ctrl).endsWith("Convert...\n4 rows converted.\n"));

		find(ctrl.getOptionView(), JTextField.class, f -> true).setText("");
		menuItem("Start").doClick();
		assertTrue(output(ctrl).endsWith("No delimiter given: enter one in the options above.\n"));
		assertEquals(4, find(ctrl.getView(), JTable.class, t -> true).getRowCount());
	}

	@Test
	public void treeViewStyleShowsRowsAsNodes() throws Throwable {
		// The view mode is read when the controller is built, so it is set before the import and
		// put back in finally.
		MainCtrl.INSTANCE.getConfigurationFile().setIntegerValue("ui", "defaultConvertedViewMode", 1, true);
		try {
			AbstractScriptController ctrl = importScript(csv);
			menuItem("Start").doClick();
			TreeNode root = (TreeNode) find(ctrl.getView(), JTree.class, t -> true).getModel().getRoot();
			assertEquals(3, root.getChildCount());
			// Child 1 is the ann,31 row, labelled by its first field, with one child for column 2.
			assertEquals("ann", root.getChildAt(1).toString());
			assertEquals("2: 31", root.getChildAt(1).getChildAt(0).toString());
		} finally {
			MainCtrl.INSTANCE.getConfigurationFile().setIntegerValue("ui", "defaultConvertedViewMode", 0, true);
		}
	}

	@Test
	public void exportWritesTheConvertedScript() throws Throwable {
		File out = new File(USER_DIR, "people-out.txt");
		out.delete();
		AbstractScriptController ctrl = importScript(csv);

		button(start(), "Export").doClick();
		assertTrue(output(ctrl).endsWith("Export...\nNothing to export: convert the script first.\n"));
		assertFalse(out.exists());

		find(start(), JComboBox.class, c -> true).setSelectedItem(SubConvertMode.LINE);
		menuItem("Start").doClick();
		Answer answer = answer(chooseFile(out));
		menuItem("Export Converted Script...").doClick();
		answer.check();
		assertEquals("Line\tText\n1\tname,age\n2\tann,31\n4\tbob\n",
				Files.readString(out.toPath()).replace(System.lineSeparator(), "\n"));
		assertTrue(output(ctrl).endsWith("Exported: " + out.getAbsolutePath() + "\n"));
	}
}
