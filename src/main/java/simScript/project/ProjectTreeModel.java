package simScript.project;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The project tree: a root "Project" with a node per project item, the item as its user object.
 */
public class ProjectTreeModel extends DefaultTreeModel {

	public ProjectTreeModel() {
		super(new DefaultMutableTreeNode("Project"));
	}

	/**
	 * @param first index of the first item to list
	 */
	public ProjectTreeModel(Project project, int first) {
		this();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) getRoot();
		for (int i = first; i < project.getProjectItemCount(); i++)
			root.add(new DefaultMutableTreeNode(project.getProjectItem(i)));
	}
}
