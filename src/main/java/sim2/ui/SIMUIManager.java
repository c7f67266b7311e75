package sim2.ui;

import java.util.Set;
import java.util.TreeMap;

import kiwa.common.ConfigurationFile;
import kiwa.common.GlobalVariables;

import sim2.MainFrame;

import simScriptHandler.view.AbstractOutputPanel;
import simScriptHandler.view.AbstractScriptOptionContainerPanel;
import simScriptHandler.view.AbstractScriptView;
import simScriptHandler.view.DefaultScriptViewContainerPanel;
import simScriptHandler.view.ScriptViewContainer;

/**
 * UI Component Manager class
 *
 */
public class SIMUIManager {
    /**
     * instance of this object
     */
    public static final SIMUIManager INSTANCE = new SIMUIManager();

    /**
     * view mode constant
     */
    public static final int SEPARATE_WINDOW = 0;

    /**
     * view mode constant
     */
    public static final int TABBED = 1;
    
    /**
     * default window mode
     */
    protected static final int DEF_WINDOWMODE = TABBED;
    
    /**
     * default swing flag
     */
    protected static final boolean USE_SWING = false;
    
    /**
     * main frame instance
     */
    protected MainFrame mainFrame;

    /**
     * map to keep ScriptViews
     */
    protected TreeMap<String, ScriptViewContainer> views;

    protected boolean useSwing;

    protected int viewMode;
    
    /**
     * Constructs SIMUIManager
     */
    protected SIMUIManager() {
        views = new TreeMap<String, ScriptViewContainer>();
        
        // Reads the stored settings while the static INSTANCE is built, so the global
        // configuration must exist before this class is first used.
        loadConfig();
    }

    /**
     * Sets the newMainFrame
     *
     * @param f MainFrame
     */
    public void setMainFrame(MainFrame f) {
        mainFrame = f;
    }

    /**
     * Does the appropriate operation to find the specified ScriptView
     *
     * @param name Identifier of ScriptView
     * @return the specified ScriptView instance, or null
     */
    public ScriptViewContainer findScriptView(String name) {
        // Unknown keys, and keys mapped to no container, both give null.
        if(views.containsKey(name) == false) return null;
        
        return views.get(name);
    }

    
    /**
     * Does appropriate operation to save view settings
     */
    protected void saveConfig() {
        ConfigurationFile cfg =
            GlobalVariables.INSTANCE.getConfig();
        
        cfg.setBooleanValue("ui", "useSwing", useSwing, USE_SWING);
        cfg.setIntegerValue("ui", "viewMode", viewMode, true);
    }

    /**
     * Does appropriate operation to load view settings
     */
    protected void loadConfig() {
        ConfigurationFile cfg =
            GlobalVariables.INSTANCE.getConfig();

        useSwing = cfg.getBooleanValue("ui", "useSwing", USE_SWING);
        viewMode = cfg.getIntegerValue("ui", "viewMode",
                                    DEF_WINDOWMODE);
    }
    
    /**
     * sets View mode
     *
     * @param viewMode int
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        
        // Every change is written to the configuration at once.
        saveConfig();
    }

    /**
     * sets flag
     *
     * @param flg boolean
     */
    public void setUseSwing(boolean flg) {
        useSwing = flg;
        
        saveConfig();
    }

    /**
     * checks set flag
     *
     * @return boolean
     */
    public boolean isUseSwing() {
        return this.useSwing;
    }

    /**
     * returns view mode
     *
     * @return int
     */
    public int getViewMode() {
        return this.viewMode;
    }

    /**
     * removes all script views
     */
    public void removeAllScriptViews() {
        Set<String> ks = views.keySet();
        // Requires mainFrame to be set unless the map is empty. The map is cleared only after the
        // loop, because removing entries while iterating the key set would fail.
        for(String key: ks) {
            mainFrame.removeScriptViewTab(views.get(key));
        }
        views.clear();
    }

    /**
     * checks registered script view specified by key
     *
     * @param key String instance
     * @return boolean
     */
    public boolean isExistingScriptView(String key) {
        return views.containsKey(key);
    }

    /**
     * Registers a new ScriptView
     *
     * @param key Identifier of ScriptView to add
     * @param view AbstractScriptView instance to add
     * @param optionView AbstractScriptOptionContainerPanel instance to add
     * @param outputView AbstractOutputPanel instance to add
     */
    public void putScriptView(String key, AbstractScriptView view,
			      AbstractScriptOptionContainerPanel optionView,
			      AbstractOutputPanel outputView)
    {
        //invalid parameter.
        if(key == null || key.length() == 0) return;
        if(view == null) return;

        ScriptViewContainer c = null;
        
        switch(viewMode) {
        case TABBED:
            c = new DefaultScriptViewContainerPanel(); break;
        default:
            c = null; break;
        }
        
        // Only TABBED builds a container, so in SEPARATE_WINDOW or any other mode the view is
        // silently not registered.
        if(c == null) return; //illegal view mode

        c.addScriptView(view);
        c.addOptionPanel(optionView);
        c.addOutputView(outputView);

        // A duplicate key replaces the earlier container without removing its tab from the frame.
        views.put(key, c);
    }

    /**
     * Does the appropriate operation to show the ScriptView identified by
     * the key
     *
     * @param key String instance
     * @param title String instance
     */
    public void showScriptView(String key, String title) {
        //illegal parameter
        if(views.containsKey(key) == false) return;
        //illegal state
        if(mainFrame == null) return;

        // Views registered earlier keep their container, but the mode checked here is the current
        // one, so changing modes later can leave them unshown.
        switch(viewMode) {
        case TABBED:
            mainFrame.addScriptViewTab(title, views.get(key));
            views.get(key).setViewTitle(title);
            break;
        default:
            break;
        }
    }

    /**
     * Removes a ScriptViewPanel from being managed
     *
     * @param key String instance
     * @return removed ScriptView
     */
    public ScriptViewContainer removeScriptView(String key) {
        ScriptViewContainer removed = null;
        
        if(views.containsKey(key)) {
            removed = views.get(key);
        }
        // Requires mainFrame to be set. For an unknown key the frame receives null and the map
        // stays unchanged.
        mainFrame.removeScriptViewTab(removed);
        
        views.remove(key);
        
        return removed;
    }
}
