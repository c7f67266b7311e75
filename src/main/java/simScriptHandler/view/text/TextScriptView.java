package simScriptHandler.view.text;

import simScriptHandler.controller.TextScriptController;
import simScriptHandler.view.AbstractScriptView;
import simScriptHandler.view.ConvertedScriptView;

/**
 * The view of a text script, laid out by the "layoutForText" preference.
 */
public class TextScriptView extends AbstractScriptView {

	public TextScriptView(TextScriptController controller, TextSourceScriptView sourceView,
			ConvertedScriptView convertedView) {
		super(controller, sourceView, convertedView, "layoutForText");
	}
}
