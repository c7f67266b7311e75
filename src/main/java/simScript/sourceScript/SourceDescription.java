package simScript.sourceScript;

import java.io.File;

/**
 * Where a source script comes from.
 */
public class SourceDescription {

	protected File file;

	public SourceDescription(File file) {
		this.file = file;
	}

	/**
	 * The file's absolute path, which tells scripts apart.
	 */
	public String getKey() {
		return file.getAbsolutePath();
	}
}
