/*
 * Keeps the default tree rendering but labels each project item with only the file name of its
 * description, so /data/people.csv shows as people.csv.
 */
package simScript;

import java.awt.Component;
import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import simScript.project.ProjectItem;

/**
 * Shows a project item by its file name.
 */
public class ScriptTreeCellRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// The cast holds for the nodes ProjectTreeModel builds; the root's plain string user
		// object keeps the superclass's text.
		Object item = ((DefaultMutableTreeNode) value).getUserObject();
		if (item instanceof ProjectItem)
			setText(new File(((ProjectItem) item).getDescription()).getName());
		return this;
	}
}
