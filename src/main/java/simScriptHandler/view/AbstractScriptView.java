/*
 * Places a script's source view and converted view in the arrangement that ScriptViewLayoutFactory
 * picks for the subclass's layout key. It also keeps the controller and the source view for later
 * lookup.
 */
package simScriptHandler.view;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import simScriptHandler.controller.AbstractScriptController;
import simScriptHandler.view.layout.ScriptViewLayoutFactory;

/**
 * A script's source view and converted view, laid out as the preferences say for its layout key.
 */
public abstract class AbstractScriptView extends JPanel {

	protected AbstractScriptController controller;
	protected JComponent sourceView;

	protected AbstractScriptView(AbstractScriptController controller, JComponent sourceView,
			ConvertedScriptView convertedView, String layoutKey) {
		super(new BorderLayout());
		this.controller = controller;
		this.sourceView = sourceView;
		// The layout preference is read only once, here, so a changed preference affects only
		// views built afterwards.
		add(ScriptViewLayoutFactory.INSTANCE.layout(layoutKey, sourceView, convertedView), BorderLayout.CENTER);
	}

	public AbstractScriptController getController() {
		return controller;
	}

	public JComponent getSourceView() {
		return sourceView;
	}
}
