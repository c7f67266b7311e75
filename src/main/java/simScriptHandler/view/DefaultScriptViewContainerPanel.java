/*
 * Assembles one script's panels in a BorderLayout, with each add method putting its panel in a
 * fixed region. The add methods for the script view and the option panel also remember that panel
 * for the getters. The view title is only stored and returned.
 */
package simScriptHandler.view;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Option panel at the top, script view in the centre, output panel at the bottom.
 */
public class DefaultScriptViewContainerPanel extends JPanel implements ScriptViewContainer {

	protected AbstractScriptView scriptView;
	protected AbstractScriptOptionContainerPanel optionPanel;
	protected String viewTitle;

	public DefaultScriptViewContainerPanel() {
		super(new BorderLayout());
	}

	public AbstractScriptView getScriptView() {
		return scriptView;
	}

	public AbstractScriptOptionContainerPanel getOptionPanel() {
		return optionPanel;
	}

	public String getViewTitle() {
		return viewTitle;
	}

	public void setViewTitle(String title) {
		viewTitle = title;
	}

	public void addScriptView(AbstractScriptView view) {
		scriptView = view;
		add(view, BorderLayout.CENTER);
	}

	public void addOptionPanel(AbstractScriptOptionContainerPanel optionPanel) {
		this.optionPanel = optionPanel;
		add(optionPanel, BorderLayout.NORTH);
	}

	public void addOutputView(AbstractOutputPanel outputView) {
		// The output panel is not kept in a field, so this class has no getter for it.
		add(outputView, BorderLayout.SOUTH);
	}
}
