package simScriptHandler.view;

/**
 * What holds a script's view, option panel and output panel in the main window.
 */
public interface ScriptViewContainer {

	AbstractScriptView getScriptView();

	AbstractScriptOptionContainerPanel getOptionPanel();

	String getViewTitle();

	void setViewTitle(String title);

	void addScriptView(AbstractScriptView view);

	void addOptionPanel(AbstractScriptOptionContainerPanel optionPanel);

	void addOutputView(AbstractOutputPanel outputView);
}
