package simScript.sourceScript;

import java.io.File;

/**
 * A script read from a file, with its type and sub type.
 */
public abstract class AbstractSourceScript {

	protected File file;
	protected SourceDescription srcDesc;
	protected String type;
	protected String subType;

	protected AbstractSourceScript(File file, String type, String subType) {
		this.file = file;
		this.srcDesc = new SourceDescription(file);
		this.type = type;
		this.subType = subType;
	}

	public SourceDescription getSrcDesc() {
		return srcDesc;
	}

	/**
	 * The absolute path: the view title and the project item text.
	 */
	public String getSourceDescription() {
		return srcDesc.getKey();
	}

	/**
	 * The file name.
	 */
	public String getTitle() {
		return file.getName();
	}

	public String getType() {
		return type;
	}

	public String getSubType() {
		return subType;
	}
}
