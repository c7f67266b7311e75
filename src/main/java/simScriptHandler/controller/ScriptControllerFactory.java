/*
 * Maps a source script to its controller through the shared INSTANCE. Only TextSourceScript is
 * handled, so any other kind of script ends in an IllegalArgumentException that names its type.
 */
package simScriptHandler.controller;

import simScript.sourceScript.AbstractSourceScript;
import simScript.sourceScript.TextSourceScript;

/**
 * Makes the controller for a kind of source script.
 */
public class ScriptControllerFactory {
	public static final ScriptControllerFactory INSTANCE = new ScriptControllerFactory();

	protected ScriptControllerFactory() {
	}

	public AbstractScriptController createController(AbstractSourceScript source) {
		if (source instanceof TextSourceScript)
			return new TextScriptController((TextSourceScript) source);
		throw new IllegalArgumentException("No controller for scripts of type " + source.getType());
	}
}
