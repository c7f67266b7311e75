/*
 * Singleton controller that builds the main frame, optionally checks a server for a newer build,
 * resolves a user preference directory, and routes menu actions to the script controller of the
 * view currently shown. run() must be called before the action methods, because it creates the
 * view they all read the current controller from. Each imported script is tracked in two places
 * kept in step: the Project item list, shown as a tree, and SIMUIManager's view registry. Both use
 * the source description key. Tree selection events go through valueChanged, which uses the same
 * key to switch the visible view.
 */
package sim2;

import java.awt.Component;
import java.awt.FileDialog;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import kiwa.common.ConfigurationFile;
import kiwa.common.ConfigurationPrefs;
import kiwa.common.GlobalVariables;
import kiwa.common.Log;
import kiwa.mac.CtrlMacOSApplicationMenu;
import kiwa.mac.MacOSUtil;

import kiwaui.about.SIMAboutPanel;

import scriptConverter.ConvertMode;

import sim2.ui.SIMUIManager;

import simScript.project.Project;
import simScript.project.ProjectItem;
import simScript.project.ProjectTreeModel;
import simScript.reader.file.FileScriptReaderCtrl;
import simScript.sourceScript.AbstractSourceScript;

import simScriptHandler.controller.AbstractScriptController;
import simScriptHandler.controller.ScriptControllerFactory;
import simScriptHandler.controller.TextScriptController;
import simScriptHandler.view.AbstractOutputPanel;
import simScriptHandler.view.AbstractScriptOptionContainerPanel;
import simScriptHandler.view.AbstractScriptView;
import simScriptHandler.view.ScriptViewContainer;
import simScriptHandler.view.layout.ScriptViewLayoutFactory;
import simScriptHandler.view.text.TextSourceScriptView;

/**
 * <p>Title: SIM2</p>
 *
 * The MainController class is a singleton class.
 *
 */
public class MainCtrl implements TreeSelectionListener {
	/**
	 * Created eagerly, so the log reset, the preferences setup and, on macOS, the application menu
	 * registration happen when the class is first loaded.
	 */
	public static final MainCtrl INSTANCE = new MainCtrl();
	
	/**
	 * Section and key under which the chosen preference directory path is stored in cfg.
	 */
	public static final String USER_SETTINGS = "settings";
	public static final String USER_DIR = "userDir";	
	
    private Component parent;

    
    /**
     * Return codes of versionCheck().
     */
    public static final int NEWER_VERSION_FOUND = 1;
    public static final int CONNECTION_ERROR = -1;
    public static final int CURRENT_VERSION_LATEST = 0;
    
    /**
     * Set from the new-version dialog's confirmation; when true, run() disposes the frame and
     * returns before showing it.
     */
    protected boolean exit;
    
	protected MainFrame view;
	

	/**
	 * Preferences store created for this class; it is also published to GlobalVariables and
	 * ScriptViewLayoutFactory so other parts read the same settings.
	 */
	protected ConfigurationPrefs cfg;
	/**
	 * Cached path; getPreferenceDirectory reloads it from cfg on every call.
	 */
	protected String preferenceDirectory;

    protected CtrlMacOSApplicationMenu macApplicationMenu;	

	/**
	 * Open script items; their order decides which view doClose falls back to.
	 */
	protected Project project;
	
	protected MainCtrl ()
	{
		// The log is reset first so the writes below land in the fresh log.
		Log.resetLog();
		exit = false;
		project = new Project();
		
		this.cfg = new ConfigurationPrefs(getClass());
		GlobalVariables.INSTANCE.setConfig(cfg);
		Log.write("MainCtrl created.");
		
		 // Mac OS Integration
		if (MacOSUtil.isMacOS()) {
			// The handler forwards Preferences and About from the macOS menu back to this
			// singleton.
			this.macApplicationMenu = new CtrlMacOSApplicationMenu(new SIM2MacOSAppMenuHandler());
			MacOSUtil.registerDesktopMenuBar();
		}
	}
	
	/**
	 * Builds and shows the modal About dialog from resource strings, an icon resource and a fixed
	 * EULA path; the call blocks until the dialog closes.
	 */
	public void showAboutBox()
	{
		String copyright = Util.getResourceString("copyright");
		String version = Util.getResourceString("version");
		String eula = "./Vendor_SIM_EULA.rtf";
		ImageIcon icon = new ImageIcon(getClass().getResource("/sim2/resources/SIM Icon_64x64.png"));
		
		SIM2About dlg = new SIM2About(view, true);
		SIMAboutPanel aboutPanel = dlg.getAboutPanel();
		
		aboutPanel.setCopyrightString(copyright);
		aboutPanel.setIcon(icon);
		aboutPanel.setVersionString(version);
		aboutPanel.setEULAFilename(eula);
		aboutPanel.setApplicationName(Util.getResourceString("applicationName"));
		
		dlg.setVisible(true);
	}
	
	public Project getProject()
	{
		return project;
	}
		
	/**
	 * If the user cancels either dialog, the method returns early: preferenceDirectory keeps its
	 * previous value and cfg is not written.
	 */
	public void askPreferenceDirectory()
	{
		JOptionPane.showMessageDialog(view,
			Util.getResourceString("userDirMsg"));

		// For Mac OS X
		if (MacOSUtil.isMacOS()) {
			
				// This property makes the AWT FileDialog pick folders. It is reset after the modal
				// dialog returns so later FileDialogs pick files again.
				System.setProperty("apple.awt.fileDialogForDirectories", "true");
				FileDialog dlg = new FileDialog(view, 
						Util.getResourceString("userDirSelectDlgMsg"),
						FileDialog.LOAD);
				dlg.setVisible(true);
				System.setProperty("apple.awt.fileDialogForDirectories", "false");
				if (dlg.getDirectory() == null || dlg.getFile() == null)
					return;
				// Joins the parent directory and the chosen name; for example, a directory
				// "/data/" and a file "prefs" give "/data/prefs".
				preferenceDirectory = dlg.getDirectory() + dlg.getFile();
		} else {
			// For Windows or other OSes
			JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (JFileChooser.APPROVE_OPTION != fc.showOpenDialog(parent)) {
				return;
			}
			if (fc.getSelectedFile() == null){
				return;
			}
			preferenceDirectory = fc.getSelectedFile().getPath();
		}
		cfg.setValue(USER_SETTINGS, USER_DIR, preferenceDirectory);
	}
	
	/**
	 * Returns true only for a non-empty path that names an existing directory; any exception while
	 * checking counts as invalid.
	 */
	protected boolean isValidPreferenceDirectory()
	{
		if (preferenceDirectory == null || preferenceDirectory.length() == 0)
			return false;
		
		try {
			File file = new File(preferenceDirectory);
			if (file.isDirectory())
				return true;
			return false;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Reads the stored path and prompts once if it is not a usable directory, then stores the
	 * result. If the user cancels, the old value, possibly "", is stored and returned, and the
	 * next call prompts again.
	 */
	public String getPreferenceDirectory()
	{
		preferenceDirectory = cfg.getValue(USER_SETTINGS, USER_DIR, "");
		if (isValidPreferenceDirectory() == false) {
			askPreferenceDirectory();
		}
		cfg.setValue(USER_SETTINGS, USER_DIR, preferenceDirectory);
		return preferenceDirectory;
	}
	
	public ConfigurationFile getConfigurationFile()
	{
		return cfg;
	}
	
	public MainFrame getMainFrame()
	{
		return view;
	}
	
	public void run()
	{
		// The frame is created before the version check because the check uses it as the parent of
		// its dialog.
		view = new MainFrame();
		
		// The check is enabled unless the settings hold false for "versionCheck".
		if (cfg.getBooleanValue(USER_SETTINGS, "versionCheck", true)) {
			versionCheck();
		}
		if (exit) {
			view.dispose();
			return;
		}
		// The conversion combo starts at NOTHING until a script is imported.
		view.setConvertModeModel(ConvertMode.NOTHING, 0);
		
		GlobalVariables.INSTANCE.setMainFrame(view);
		// This can open the directory prompt before the frame is visible.
		GlobalVariables.INSTANCE.setUserDirectory(getPreferenceDirectory());

		SIMUIManager.INSTANCE.setMainFrame(view);
		ScriptViewLayoutFactory.INSTANCE.setConfiguration(cfg);
		
		Log.write("MainFrame created.");
		// The controller is attached before the frame is shown, so menu actions can reach this
		// class.
		view.setController(this);

		view.setVisible(true);
		Log.write("MainFrame shown.");
	}
	
	/**
	 * Reads a script, creates a controller for it and registers its views. If its key is already
	 * open, the existing view is brought forward instead of adding a duplicate project item.
	 */
	public void doImport()
	{
		 Log.write("Start importing...");
		 FileScriptReaderCtrl reader = new FileScriptReaderCtrl(view, cfg);
		 AbstractSourceScript source = reader.read();
		 if (source != null) {
			 AbstractScriptController controller = ScriptControllerFactory.INSTANCE.createController(source);
			 AbstractScriptView scriptView = controller.getView();
			 AbstractScriptOptionContainerPanel optionView = controller.getOptionView();
			 AbstractOutputPanel outputView = controller.getOutputView();
			 
			 // The key ties the script together across SIMUIManager, the Project and the tree.
			 String key = source.getSrcDesc().getKey();
			 
			 if(!SIMUIManager.INSTANCE.isExistingScriptView(key)){
				 SIMUIManager.INSTANCE.putScriptView(key, scriptView, optionView, outputView);
				 SIMUIManager.INSTANCE.showScriptView(key, source.getSourceDescription());
				 // The conversion mode is chosen from the source's file type and subtype. The
				 // controller is then given the frame's combo model so both share the same
				 // selection.
				 view.setConvertModeModel(ConvertMode.findByFileType(source.getType(), source.getSubType()), 0);
				 controller.setConvertModeModel(view.getConvertComboBoxModel());
				 controller.appendOutputMessage("Import: " + source.getSourceDescription() + "\n");
				 project.addProjectItem(new ProjectItem(source.getSourceDescription(), key));
				 // After each change the tree model is rebuilt from the project rather than
				 // updated in place.
				 view.setProjectTreeModel(new ProjectTreeModel(project, 0));
			 }else{
				 view.setCurrentViewContainer(SIMUIManager.INSTANCE.findScriptView(key));
			 }
		 }else {
			 System.err.println("Read failed!");
		 }
	}
	
	/**
	 * Clipboard and undo actions apply only when the current controller is a TextScriptController
	 * whose source view is a TextSourceScriptView; anything else is silently ignored.
	 */
	public void doCopy()
	{
		 AbstractScriptController ctrl = view.getCurrentScriptController();
		 if(!(ctrl instanceof TextScriptController)){
			 return;
		 }
		 TextScriptController tc = (TextScriptController) ctrl;
		 if(tc.getView().getSourceView() instanceof TextSourceScriptView){
			 TextSourceScriptView txtV = (TextSourceScriptView) tc.getView().getSourceView();
			 txtV.doCopy();
		 }
	}
	
	public void doCut()
	{
		AbstractScriptController ctrl = view.getCurrentScriptController();
		if(!(ctrl instanceof TextScriptController)){
			return;
		}
		
		 TextScriptController tc = (TextScriptController) ctrl;
		 if(tc.getView().getSourceView() instanceof TextSourceScriptView){
			 TextSourceScriptView txtV = (TextSourceScriptView) tc.getView().getSourceView();
			 txtV.doCut();
		 }
	}
	
	public void doPaste()
	{
		AbstractScriptController ctrl = view.getCurrentScriptController();
		if(!(ctrl instanceof TextScriptController)){
			return;
		}
		
		 TextScriptController tc = (TextScriptController) ctrl;
		 if(tc.getView().getSourceView() instanceof TextSourceScriptView){
			 TextSourceScriptView txtV = (TextSourceScriptView) tc.getView().getSourceView();
			 txtV.doPaste();
		 }
	}
	
	public void doUndo()
	{
		AbstractScriptController ctrl = view.getCurrentScriptController();
		if(!(ctrl instanceof TextScriptController)){
			return;
		}
		
		 TextScriptController tc = (TextScriptController) ctrl;
		 if(tc.getView().getSourceView() instanceof TextSourceScriptView){
			 TextSourceScriptView txtV = (TextSourceScriptView) tc.getView().getSourceView();
			 txtV.doUndo();
		 }
	}
	
	public void doRedo()
	{
		AbstractScriptController ctrl = view.getCurrentScriptController();
		if(!(ctrl instanceof TextScriptController)){
			return;
		}
		
		 TextScriptController tc = (TextScriptController) ctrl;
		 if(tc.getView().getSourceView() instanceof TextSourceScriptView){
			 TextSourceScriptView txtV = (TextSourceScriptView) tc.getView().getSourceView();
			 txtV.doRedo();
		 }
	}
	
	/**
	 * Removes the current script from the UI manager and the project, rebuilds the tree, then
	 * shows the first remaining item.
	 */
	public void doClose()
	{
		AbstractScriptController ctrl = view.getCurrentScriptController();
		if (ctrl == null)
			return;
		String key = ctrl.getSrcScript().getSrcDesc().getKey();
		
		SIMUIManager.INSTANCE.removeScriptView(key);
		project.removeProjectItem(project.findProjectItemByKey(key));
		view.setProjectTreeModel(new ProjectTreeModel(project, 0));
		// When no items remain, the current view container is left as it is.
		if (project.getProjectItemCount() > 0)
			view.setCurrentViewContainer(SIMUIManager.INSTANCE.findScriptView(project.getProjectItem(0).getKey()));
	}
	
	/**
	 * Unlike doClose, this leaves the current view container unchanged after clearing.
	 */
	public void doCloseAll()
	{
		project.removeAllItems();
		view.setProjectTreeModel(new ProjectTreeModel(project, 0));
		SIMUIManager.INSTANCE.removeAllScriptViews();
	}
	
	/**
	 * Only text scripts have a find dialog; other controllers are ignored.
	 */
	public void doShowFindDlg()
	{
		AbstractScriptController ctrl = view.getCurrentScriptController();
		if(!(ctrl instanceof TextScriptController)){
			return;
		}
		
		 TextScriptController tc = (TextScriptController) ctrl;
		 tc.showFindDlg();
	}
	
	/**
	 * Process and export act only on the current controller and do nothing when there is none.
	 */
	public void doProcess()
	{
		Log.write("Start processing...");
		AbstractScriptController ctrl =  view.getCurrentScriptController();
		if (ctrl != null) {
			ctrl.appendOutputMessage("Convert...\n");
			ctrl.convert();
		}
	}
	
	public void doExport()
	{
		Log.write("Start exporting...");
		AbstractScriptController ctrl =  view.getCurrentScriptController();
		if (ctrl != null) {
			ctrl.appendOutputMessage("Export...\n");
			ctrl.exportFile();
		}
	}

	/**
	 * Nodes whose user object is not a ProjectItem, and keys with no registered view, leave the
	 * current view unchanged.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		if (e.getSource() instanceof JTree) {
			JTree tree = (JTree) e.getSource();
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
			if (node == null)
				return;
			if (node.getUserObject() instanceof ProjectItem) {
				ProjectItem pi = (ProjectItem) node.getUserObject();
				// Find the view container belonging to the selected project item
				ScriptViewContainer vc = SIMUIManager.INSTANCE.findScriptView(pi.getKey());
				if (vc != null){
					view.setCurrentViewContainer(vc);
				}
			}			
		}
	}

	/**
	 * The server text is read line by line: an integer build, a version string, a download link,
	 * then every remaining line as the change log. For example, a local build of 120 against a
	 * server build of 121 shows the dialog, while 121 against 121 returns CURRENT_VERSION_LATEST.
	 * Any exception, including a non-numeric or missing build line, returns CONNECTION_ERROR.
	 */
	public int versionCheck()
	{
		BufferedReader reader = null;
		try {		
			String ver = Util.getResourceString("version");
			String build = Util.getResourceString("build");
			int currentBuild = Integer.valueOf(build).intValue();
			
			Log.write("Trying to connect the server to check newer version of SIM (Current Version: " + ver + " build:" + build);
			// The URL can be overridden through the "versionURL" setting.
			URL url = new URL(cfg.getValue(USER_SETTINGS, "versionURL", "https://www.vendor.example/documents/SIM2VersionString.txt"));
			InputStream inputStream = url.openStream();
			reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			int newBuild = Integer.valueOf(reader.readLine()).intValue();
			String newVer = reader.readLine();
			String downloadLink = reader.readLine();
			StringBuffer changeLog = new StringBuffer();
			
			String line = reader.readLine();
			while (line != null) {
				changeLog.append(line);
				changeLog.append("\n");
				line = reader.readLine();
			}
			
			if (currentBuild >= newBuild){
				return CURRENT_VERSION_LATEST;
			}
			
			Log.write("Newer version found: " + newVer + " build: " + newBuild);
			NewVersionInfoDlg dlg = new NewVersionInfoDlg(view, true);
			
			dlg.setVersionString(ver, newVer);
			dlg.setDownloadLink(downloadLink);
			dlg.setChangeLogString(changeLog.toString());
			
			dlg.setVisible(true);
			// Confirming the dialog makes run() exit without showing the main frame.
			exit = dlg.isConfirmed();
			
			return NEWER_VERSION_FOUND;
			
		} catch (Exception e) {
			Log.write("Cannot connect server.");
			return CONNECTION_ERROR;
		} finally {
			// Errors while closing the reader are ignored, so they cannot replace the returned
			// code.
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
			}
		}
	}
    
    /**
     * Preference Dialog For Mac OS
     */
    public void showPreferencesDialog() {
    	// Modal, so the call blocks until the dialog closes.
    	SIMPreferencesDlg dlg = new SIMPreferencesDlg(view, true);
    	dlg.setVisible(true);
    }		
}
