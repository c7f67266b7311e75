package simScript.project;

import java.util.ArrayList;
import java.util.List;

/**
 * The scripts open in the application, in the order they were added.
 */
public class Project {

	protected List<ProjectItem> items = new ArrayList<ProjectItem>();

	public void addProjectItem(ProjectItem item) {
		items.add(item);
	}

	/**
	 * Null is ignored.
	 */
	public void removeProjectItem(ProjectItem item) {
		items.remove(item);
	}

	/**
	 * @return the item with the key, or null
	 */
	public ProjectItem findProjectItemByKey(String key) {
		for (ProjectItem item : items) {
			if (item.getKey().equals(key))
				return item;
		}
		return null;
	}

	public void removeAllItems() {
		items.clear();
	}

	public int getProjectItemCount() {
		return items.size();
	}

	public ProjectItem getProjectItem(int index) {
		return items.get(index);
	}
}
