package simScript.project;

/**
 * A script of the project, known by its key.
 */
public class ProjectItem {

	protected String description;
	protected String key;

	public ProjectItem(String description, String key) {
		this.description = description;
		this.key = key;
	}

	public String getDescription() {
		return description;
	}

	public String getKey() {
		return key;
	}

	@Override
	public String toString() {
		return description;
	}
}
