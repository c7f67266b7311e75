package simScriptHandler.view;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import scriptConverter.ConvertedScript;

/**
 * Shows a converted script as a table (mode 0) or a tree (mode 1).
 */
public class ConvertedScriptView extends JScrollPane {

	public static final int TABLE = 0;
	public static final int TREE = 1;

	protected int mode;

	public ConvertedScriptView(int mode) {
		this.mode = mode;
	}

	/**
	 * In the tree a row is a node labelled with its first field, with a child "column: value" for
	 * each other field.
	 */
	public void setConvertedScript(ConvertedScript script) {
		String[] names = script.getColumnNames();
		if (mode != TREE) {
			setViewportView(new JTable(script.getRows().toArray(new String[0][]), names));
			return;
		}

		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Converted script");
		for (String[] row : script.getRows()) {
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(row[0]);
			for (int i = 1; i < row.length; i++)
				node.add(new DefaultMutableTreeNode(names[i] + ": " + row[i]));
			root.add(node);
		}
		setViewportView(new JTree(root));
	}
}
