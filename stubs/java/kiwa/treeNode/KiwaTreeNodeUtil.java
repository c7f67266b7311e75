/*
 * Stand-in for the maker's helper library kiwa (not served by any registry): a small
 * replacement written from its callers in SIM2, doing the work with the JDK.
 */
package kiwa.treeNode;

import javax.swing.JTree;

public class KiwaTreeNodeUtil {

	/**
	 * Expands every row, the rows that expanding uncovers included.
	 */
	public static void expandAll(JTree tree) {
		for (int i = 0; i < tree.getRowCount(); i++)
			tree.expandRow(i);
	}
}
