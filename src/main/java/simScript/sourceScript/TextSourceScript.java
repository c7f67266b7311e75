package simScript.sourceScript;

import java.io.File;

/**
 * A text script; its sub type is the lower-case file extension.
 */
public class TextSourceScript extends AbstractSourceScript {

	protected String text;

	public TextSourceScript(File file, String text) {
		super(file, "text", extension(file.getName()));
		this.text = text;
	}

	public String getText() {
		return text;
	}

	protected static String extension(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
	}
}
