/*
 * Stand-in for the maker's helper library kiwaui (not served by any registry): a small
 * replacement written from its callers in SIM2, doing the work with the JDK.
 */
package kiwaui;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class UIUtil {

	/**
	 * Sets the box's width to its widest item as the box draws it, plus its border, the arrow and
	 * the padding on both sides; the height is kept.
	 */
	public static void resizeComboBox(JComboBox box, int arrowWidth, int padding) {
		ListCellRenderer renderer = box.getRenderer();
		JList list = new JList();
		list.setFont(box.getFont());
		int widest = 0;
		for (int i = 0; i < box.getItemCount(); i++) {
			widest = Math.max(widest, renderer.getListCellRendererComponent(list, box.getItemAt(i), i, false, false)
					.getPreferredSize().width);
		}

		Insets insets = box.getInsets();
		box.setPreferredSize(new Dimension(widest + insets.left + insets.right + arrowWidth + 2 * padding,
				box.getPreferredSize().height));
		box.revalidate();
	}
}
