/*
 * Builds the application's main Swing window: a toolbar, menus and a project tree on the left,
 * with a card panel on the right that holds one script view per card. The frame keeps two pieces
 * of shared state, the current view container and the MainCtrl controller, and every button, menu
 * item and popup item sends its action to that controller only when one has been set. The
 * constructor builds and wires the components, but saved window geometry and the tree selection
 * listener arrive only when setController is called. The convert-mode combo box takes its model
 * from the current script's controller, so its selection follows whichever view is shown. Window
 * size and split position are stored in a configuration file section through the RememberSize
 * methods and written when the window closes.
 */
package sim2;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;

import kiwa.common.ConfigurationFile;
import kiwa.common.Log;
import kiwa.mac.MacOSUtil;
import kiwa.treeNode.KiwaTreeNodeUtil;

import kiwaui.UIUtil;
import kiwaui.window.RememberSize;
import kiwaui.window.RememberSizeUtil;

import scriptConverter.ConvertMode;
import scriptConverter.SubConvertMode;

import simScript.ScriptTreeCellRenderer;
import simScript.project.ProjectTreeModel;

import simScriptHandler.controller.AbstractScriptController;
import simScriptHandler.view.AbstractScriptView;
import simScriptHandler.view.ScriptViewContainer;

/**
 * The application's main frame.
 */
public class MainFrame extends javax.swing.JFrame implements RememberSize
{

	/**
	 * Adds a script view as a new card named by tabTitle, makes it the current view, brings it to
	 * the front and puts the title in the frame's title bar. Only views that are also Components
	 * can go into the card panel; anything else is logged and ignored, leaving the current view
	 * unchanged.
	 */
	public void addScriptViewTab(String tabTitle, ScriptViewContainer view)
    {
    	Log.write("Script view card " + tabTitle + " is being added");
    	
    	if(view instanceof Component)
		{
			// The title doubles as the CardLayout card name, so setCurrentViewContainer can later
			// find this card only if the view's getViewTitle returns this same string, and titles
			// need to be distinct for each card to stay reachable by name.
			pnlCardMain.add((Component) view, tabTitle);
	  		
			// The field is set before the card is shown, so getCurrentScriptController already
			// resolves to the new view by the time anything reacts to the switch.
			currentViewContainer = view;
			
	    	CardLayout cl = (CardLayout)(pnlCardMain.getLayout());
	    	cl.show(pnlCardMain, tabTitle);
	    	
	    	setTitle(tabTitle);  	
	    	
	    	Log.write("Script view card " + tabTitle + " added.");
		}
    	else
    	{
    		// No card is added on this path and the convert-mode combo box keeps whatever model it
    		// had.
    		Log.write("Script view card " + tabTitle + " failed.");
    	}
    }
	
	/**
	 * A view that is not a Component is skipped without logging, unlike in addScriptViewTab,
	 * because it could never have been added as a card.
	 */
	public void removeScriptViewTab(ScriptViewContainer view)
    {
    	if(view instanceof Component)
		{
			// A removed current view is no longer current; callers decide which view becomes current.
			if(view == currentViewContainer)
				currentViewContainer = null;
			pnlCardMain.remove((Component) view);
			pnlCardMain.revalidate();
		}
    }
	
	/**
	 * Refreshes the project popup's items for the current state and shows it at (x, y), measured
	 * in parent's coordinate space.
	 */
	public void showProjectPopup(Component parent, int x, int y)
	{
		// Without a controller (the frame started through main) Close All stays disabled. Enabled
		// states are recomputed each time because the project contents and current script change
		// between popups.
		popupCloseAllScript.setEnabled(controller != null && controller.getProject().getProjectItemCount() > 0);
		popupCloseScript.setEnabled(getCurrentScriptController() != null);
		
		// Without a current script the item keeps this generic label; with one whose source script
		// title is "Intro", the label becomes "Close Intro".
		String text = "Close Script";
		
		if(getCurrentScriptController() != null)
		{
			text = "Close " + getCurrentScriptController().getSrcScript().getTitle();
		}
		
		popupCloseScript.setText(text);
		
		// The popup is shown only after all labels and enabled states are set, so it never opens
		// with stale values.
		popupProject.show(parent, x, y);
	}
    
    /**
     * Setup UI that depends on the underlying OS.
     */
    public void osSpecificSetup()
    {
    	// On macOS only the Option item is taken out of the Edit menu; other platforms keep the
    	// menu exactly as initComponents built it.
    	if(MacOSUtil.isMacOS())
    	{		
    		//Hide the options item and its separator on macOS.
    		miOption.setVisible(false);
    		// The separator goes along with the item, because miOptionSep and miOption are the
    		// last two entries of Edit and leaving only the item out would leave a trailing
    		// separator.
    		mnEdit.remove(miOptionSep);
    		mnEdit.remove(miOption);
    					
    		// Returning here keeps any settings added below for other platforms from running on
    		// macOS.
    		return;
    	}
    	
    	//other according OS-specific UI settings can be added here.
		
    }
	
	/** 
	 * Creates new form MainFrame
     */
	public MainFrame()
	{
		// initComponents must come first because every widget field is null until it runs, and
		// both osSpecificSetup and setupAccerlerators work on those fields.
		initComponents();
		
		osSpecificSetup();
		setupAccerlerators();
		
		// The tree starts with an empty project model and a custom renderer; setProjectTreeModel
		// later swaps in the loaded project. No controller exists yet, so clicks stay inert until
		// setController runs.
		treeProject.setModel(new ProjectTreeModel());
		treeProject.setCellRenderer(new ScriptTreeCellRenderer());
		treeProject.setShowsRootHandles(true);
	}

	public ScriptViewContainer getCurrentViewContainer()
	{
		return currentViewContainer;
	}
	
	/**
	 * Brings an existing card to the front, makes it current and installs its controller's
	 * convert-mode model in the combo box. A vc that is not a Component returns at once, so the
	 * current view and the combo box stay as they were.
	 */
	public void setCurrentViewContainer(ScriptViewContainer vc)
	{
		if(!(vc instanceof Component))
			return;
		
		CardLayout cl = (CardLayout)(pnlCardMain.getLayout());
    	// The card is looked up by the view title, which must equal the name that addScriptViewTab
    	// used when adding it.
    	cl.show(pnlCardMain, vc.getViewTitle());
    	
    	setTitle(vc.getViewTitle());
    	
    	currentViewContainer = vc; 
    	
    	// The combo box gets the controller's own model object, not a copy, so a sub-mode picked
    	// while this view is shown is stored in that model and comes back when the view is
    	// selected again.
    	setConvertModeModel(this.getCurrentScriptController().getConvertModeModel());
    	
	}
	
	/**
	 * Walks from the current container to its script view and then to that view's controller. It
	 * returns null when no container is current or when the container has no script view.
	 */
	public AbstractScriptController getCurrentScriptController()
	{	
		if(currentViewContainer == null)
			return null;
		
		AbstractScriptView v = currentViewContainer.getScriptView();
		
		if(v != null)
			return v.getController();
		
		
		return null;
	}
	
	/**
	 * Sets the controller so we can tell it when actions need to be done.
	 * 
	 * @param controller
	 */
	public void setController(MainCtrl controller)
	{
		// Stores the controller that every action handler needs, loads saved geometry and starts
		// sending tree selections to the controller. Each call registers the controller as a tree
		// selection listener again, so it should be made once per controller.
		this.controller = controller;
		
		// Geometry is read from MainCtrl.INSTANCE's configuration file in the "ui" section, the
		// same section formWindowClosing writes, rather than from the controller argument.
		loadAndSetSize(MainCtrl.INSTANCE.getConfigurationFile(), "ui");
		
		treeProject.addTreeSelectionListener(this.controller);
		
		Log.write("MainFrame layout loaded.");
	}
	
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All components are created before any are configured, so later wiring can refer to any
        // field regardless of the order in which the widgets are set up.
        tabMain = new javax.swing.JTabbedPane();
        popupProject = new javax.swing.JPopupMenu();
        popupImportScript = new javax.swing.JMenuItem();
        popupCloseScript = new javax.swing.JMenuItem();
        popupCloseAllScript = new javax.swing.JMenuItem();
        tbMain = new javax.swing.JToolBar();
        btnImport = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        jPanel5 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        cbConvertMode = new javax.swing.JComboBox();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        btnProcess = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        btnExport = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        splitTop = new javax.swing.JSplitPane();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        treeProject = new javax.swing.JTree();
        jLabel1 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        pnlCardMain = new javax.swing.JPanel();
        jMenuBar1 = new javax.swing.JMenuBar();
        mnFile = new javax.swing.JMenu();
        miImportScript = new javax.swing.JMenuItem();
        miExportScript = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JSeparator();
        miCloseScript = new javax.swing.JMenuItem();
        miCloseAll = new javax.swing.JMenuItem();
        mnEdit = new javax.swing.JMenu();
        miUndo = new javax.swing.JMenuItem();
        miRedo = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        miCut = new javax.swing.JMenuItem();
        miCopy = new javax.swing.JMenuItem();
        miPaste = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JSeparator();
        miShowFindDlg = new javax.swing.JMenuItem();
        miOptionSep = new javax.swing.JSeparator();
        miOption = new javax.swing.JMenuItem();
        mnConvert = new javax.swing.JMenu();
        miConvert = new javax.swing.JMenuItem();
        nmHelp = new javax.swing.JMenu();
        miCheckForUpdate = new javax.swing.JMenuItem();

        tabMain.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        tabMain.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tabMainStateChanged(evt);
            }
        });

        // Toolbar, popup and label texts come from this bundle, and a missing key makes getString
        // throw a MissingResourceException, stopping the frame's construction. The menu bar texts
        // below are fixed English strings.
        ResourceBundle bundle = ResourceBundle.getBundle("sim2/resources/resource");
        popupImportScript.setText(bundle.getString("import"));
        popupImportScript.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popupImportScriptActionPerformed(evt);
            }
        });
        popupProject.add(popupImportScript);

        popupCloseScript.setText(bundle.getString("close"));
        popupCloseScript.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popupCloseScriptActionPerformed(evt);
            }
        });
        popupProject.add(popupCloseScript);

        popupCloseAllScript.setText(bundle.getString("closeAll"));
        popupCloseAllScript.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popupCloseAllScriptActionPerformed(evt);
            }
        });
        popupProject.add(popupCloseAllScript);

        // JFrame runs window listeners before the default close action, so formWindowClosing saves
        // the size before EXIT_ON_CLOSE ends the process.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setLocationByPlatform(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        tbMain.setFloatable(false);
        tbMain.setRollover(true);

        // getResource returns null for a missing image, and building an ImageIcon from a null URL
        // throws, so every icon path here has to exist on the classpath.
        btnImport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sim2/resources/import-script.png"))); // NOI18N
        btnImport.setText(bundle.getString("import"));
        btnImport.setFocusable(false);
        btnImport.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnImport.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImportActionPerformed(evt);
            }
        });
        tbMain.add(btnImport);

        tbMain.add(jSeparator4);

        jPanel5.setPreferredSize(new java.awt.Dimension(100, 0));
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jLabel2.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jLabel2.setText(bundle.getString("ConvertMode"));
        jPanel5.add(jLabel2);

        cbConvertMode.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        // These entries are replaced once a setConvertModeModel overload installs a model of
        // SubConvertMode items.
        cbConvertMode.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbConvertMode.setMinimumSize(new java.awt.Dimension(64, 27));
        cbConvertMode.setPreferredSize(new java.awt.Dimension(64, 27));
        // JComboBox fires this listener on setSelectedIndex as well as on user picks, so
        // setConvertModeModel(ConvertMode, int) also triggers cbConvertModeActionPerformed.
        cbConvertMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbConvertModeActionPerformed(evt);
            }
        });
        jPanel5.add(cbConvertMode);

        tbMain.add(jPanel5);

        tbMain.add(jSeparator3);

        btnProcess.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sim2/resources/SIM-icon-process.png"))); // NOI18N
        btnProcess.setText(bundle.getString("process"));
        btnProcess.setFocusable(false);
        btnProcess.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnProcess.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnProcess.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProcessActionPerformed(evt);
            }
        });
        tbMain.add(btnProcess);

        tbMain.add(jSeparator2);

        btnExport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/sim2/resources/SIM-icon-export.png"))); // NOI18N
        btnExport.setText(bundle.getString("export"));
        btnExport.setFocusable(false);
        btnExport.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnExport.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });
        tbMain.add(btnExport);

        // The toolbar sits at the top of the content pane, and jPanel2 with the split pane fills
        // the centre.
        getContentPane().add(tbMain, java.awt.BorderLayout.NORTH);

        splitTop.setBorder(null);

        jPanel3.setLayout(new java.awt.BorderLayout());

        treeProject.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        // Both press and release are forwarded because platforms differ on which of the two events
        // reports isPopupTrigger, and each handler opens the popup only for the trigger event.
        treeProject.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                treeProjectMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                treeProjectMouseReleased(evt);
            }
        });

        jScrollPane1.setViewportView(treeProject);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jLabel1.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(bundle.getString("project"));
        jPanel3.add(jLabel1, java.awt.BorderLayout.PAGE_START);

        // jPanel4 is a fixed 8-pixel-wide strip at the west edge of the project panel, beside the
        // tree's scroll pane.
        jPanel4.setMaximumSize(new java.awt.Dimension(8, 32767));
        jPanel4.setMinimumSize(new java.awt.Dimension(8, 100));
        jPanel4.setPreferredSize(new java.awt.Dimension(8, 100));

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 8, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 511, Short.MAX_VALUE)
        );

        jPanel3.add(jPanel4, java.awt.BorderLayout.WEST);

        splitTop.setLeftComponent(jPanel3);

        // addScriptViewTab and setCurrentViewContainer cast this panel's layout to CardLayout, so
        // giving it any other layout makes those casts throw.
        pnlCardMain.setLayout(new java.awt.CardLayout());
        splitTop.setRightComponent(pnlCardMain);

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 949, Short.MAX_VALUE)
            .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, splitTop, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 949, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 544, Short.MAX_VALUE)
            .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                    .add(splitTop, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 524, Short.MAX_VALUE)
                    .addContainerGap())
            )
        );

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        mnFile.setText("File");

        miImportScript.setText("Import Script...");
        miImportScript.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miImportScriptActionPerformed(evt);
            }
        });
        mnFile.add(miImportScript);

        miExportScript.setText("Export Converted Script...");
        miExportScript.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miExportScriptActionPerformed(evt);
            }
        });
        mnFile.add(miExportScript);

        mnFile.add(jSeparator6);

        miCloseScript.setText("Close Script");
        miCloseScript.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miCloseScriptActionPerformed(evt);
            }
        });
        mnFile.add(miCloseScript);

        miCloseAll.setText("Close All");
        miCloseAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miCloseAllActionPerformed(evt);
            }
        });
        mnFile.add(miCloseAll);

        jMenuBar1.add(mnFile);

        mnEdit.setText("Edit");

        miUndo.setText("Undo");
        miUndo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miUndoActionPerformed(evt);
            }
        });
        mnEdit.add(miUndo);

        miRedo.setText("Redo");
        miRedo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miRedoActionPerformed(evt);
            }
        });
        mnEdit.add(miRedo);

        mnEdit.add(jSeparator1);

        miCut.setText("Cut");
        miCut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miCutActionPerformed(evt);
            }
        });
        mnEdit.add(miCut);

        miCopy.setText("Copy");
        miCopy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miCopyActionPerformed(evt);
            }
        });
        mnEdit.add(miCopy);

        miPaste.setText("Paste");
        miPaste.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miPasteActionPerformed(evt);
            }
        });
        mnEdit.add(miPaste);

        mnEdit.add(jSeparator5);

        miShowFindDlg.setText("Find...");
        miShowFindDlg.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miShowFindDlgActionPerformed(evt);
            }
        });
        mnEdit.add(miShowFindDlg);

        mnEdit.add(miOptionSep);

        miOption.setText("Option...");
        miOption.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miOptionActionPerformed(evt);
            }
        });
        mnEdit.add(miOption);

        jMenuBar1.add(mnEdit);

        mnConvert.setText("Convert");

        miConvert.setText("Start");
        miConvert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miConvertActionPerformed(evt);
            }
        });
        mnConvert.add(miConvert);

        jMenuBar1.add(mnConvert);

        nmHelp.setText("Help");

        miCheckForUpdate.setText("Check for updates...");
        miCheckForUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miCheckForUpdateActionPerformed(evt);
            }
        });
        nmHelp.add(miCheckForUpdate);

        jMenuBar1.add(nmHelp);

        setJMenuBar(jMenuBar1);

        // pack sets an initial size from preferred sizes; setController later replaces it with the
        // saved or default size through loadAndSetSize.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
    	// Writes to the same "ui" section that setController reads, so the next start restores
    	// this size and divider position.
    	saveSize(MainCtrl.INSTANCE.getConfigurationFile(), "ui");
    	Log.write("MainFrame layout saved.");
    	
    	Log.write("MainFrame Closing...");
    }//GEN-LAST:event_formWindowClosing

    /**
     * Each action handler below forwards to the controller only when one is set; a frame started
     * through main has none, so its buttons and menu items do nothing. Toolbar, menu and popup
     * entries for the same action call the same controller method.
     */
    private void btnImportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnImportActionPerformed
        if(controller != null)
        	controller.doImport();
    }//GEN-LAST:event_btnImportActionPerformed

    private void btnProcessActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnProcessActionPerformed
    	if(controller != null)
    		controller.doProcess();
    }//GEN-LAST:event_btnProcessActionPerformed

    private void btnExportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnExportActionPerformed
    	if(controller != null)
    		controller.doExport();
    }//GEN-LAST:event_btnExportActionPerformed

    private void tabMainStateChanged(ChangeEvent evt) {//GEN-FIRST:event_tabMainStateChanged
        int idx = tabMain.getSelectedIndex();
        
        if(idx < 0)
        {
        	currentViewContainer = null;
        }
        else
        {
        	currentViewContainer = (ScriptViewContainer) tabMain.getSelectedComponent();
        }
        
        if(currentViewContainer != null && this.getCurrentScriptController() != null)
        	setConvertModeModel(this.getCurrentScriptController().getConvertModeModel());
    }//GEN-LAST:event_tabMainStateChanged

    /**
     * Hands the newly selected sub-mode to the current view's option panel. With no current view
     * the selection changes but nothing else is updated.
     */
    private void cbConvertModeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbConvertModeActionPerformed
        if(currentViewContainer != null)
        {
        	// The cast requires the combo model to hold SubConvertMode items, as both
        	// setConvertModeModel overloads supply.
        	SubConvertMode mode = (SubConvertMode)cbConvertMode.getSelectedItem();
        	currentViewContainer.getOptionPanel().updateOptionPanel(mode);
        }
    }//GEN-LAST:event_cbConvertModeActionPerformed

    /**
     * The Start menu item and the Process toolbar button both end in controller.doProcess.
     */
    private void miConvertActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miConvertActionPerformed
        
    	if(controller != null)
    		controller.doProcess();
    }//GEN-LAST:event_miConvertActionPerformed

    private void miShowFindDlgActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miShowFindDlgActionPerformed
    	if(controller != null)
    		controller.doShowFindDlg();
    }//GEN-LAST:event_miShowFindDlgActionPerformed

    private void miPasteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miPasteActionPerformed
    	if(controller != null)
    		controller.doPaste();
    }//GEN-LAST:event_miPasteActionPerformed

    private void miCopyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miCopyActionPerformed
    	if(controller != null)
    		controller.doCopy();
    }//GEN-LAST:event_miCopyActionPerformed

    private void miCutActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miCutActionPerformed
        if(controller != null)
        	controller.doCut();
    }//GEN-LAST:event_miCutActionPerformed

    private void miRedoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miRedoActionPerformed
    	if(controller != null)
    		controller.doRedo();
    }//GEN-LAST:event_miRedoActionPerformed

    private void miUndoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miUndoActionPerformed
        if(controller != null)
        	controller.doUndo();
    }//GEN-LAST:event_miUndoActionPerformed

    private void miCloseAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miCloseAllActionPerformed
        if(controller != null)
        	controller.doCloseAll();
    }//GEN-LAST:event_miCloseAllActionPerformed

    private void miCloseScriptActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miCloseScriptActionPerformed
        if(controller != null)
        	controller.doClose();
    }//GEN-LAST:event_miCloseScriptActionPerformed

    private void miExportScriptActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miExportScriptActionPerformed
        if(controller != null)
        	controller.doExport();
    }//GEN-LAST:event_miExportScriptActionPerformed

    private void miImportScriptActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miImportScriptActionPerformed
        if(controller != null)
        	controller.doImport();
    }//GEN-LAST:event_miImportScriptActionPerformed

    /**
     * Ignores ordinary clicks so that plain selection in the tree still reaches the controller's
     * selection listener without opening the menu.
     */
    private void treeProjectMousePressed(MouseEvent evt) {//GEN-FIRST:event_treeProjectMousePressed
    	
    	if(!evt.isPopupTrigger())
    		return;
    	
    	showProjectPopup(evt.getComponent(), evt.getX(), evt.getY());
    	
    }//GEN-LAST:event_treeProjectMousePressed

    private void treeProjectMouseReleased(MouseEvent evt) {//GEN-FIRST:event_treeProjectMouseReleased
    	if(!evt.isPopupTrigger())
    		return;
    	
    	showProjectPopup(evt.getComponent(), evt.getX(), evt.getY());
    }//GEN-LAST:event_treeProjectMouseReleased

    private void popupImportScriptActionPerformed(ActionEvent evt) {//GEN-FIRST:event_popupImportScriptActionPerformed
        if(controller != null)
        	controller.doImport();
    }//GEN-LAST:event_popupImportScriptActionPerformed

    private void popupCloseScriptActionPerformed(ActionEvent evt) {//GEN-FIRST:event_popupCloseScriptActionPerformed
        if(controller != null)
        	controller.doClose();
    }//GEN-LAST:event_popupCloseScriptActionPerformed

    private void popupCloseAllScriptActionPerformed(ActionEvent evt) {//GEN-FIRST:event_popupCloseAllScriptActionPerformed
        if(controller != null)
        	controller.doCloseAll();
    }//GEN-LAST:event_popupCloseAllScriptActionPerformed

    private void miOptionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miOptionActionPerformed
    	if(controller != null)
    		controller.showPreferencesDialog();
    }//GEN-LAST:event_miOptionActionPerformed

    private void miCheckForUpdateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miCheckForUpdateActionPerformed
    	// A newer version shows its own dialog inside versionCheck, so no message is shown here.
    	int vc = MainCtrl.INSTANCE.versionCheck();
    	
    	// Results other than these two constants show no message from this handler.
    	if(vc == MainCtrl.CURRENT_VERSION_LATEST)
		{
			JOptionPane.showMessageDialog(this, "You already have the latest version.");
		}
		else if(vc == MainCtrl.CONNECTION_ERROR)
		{
			JOptionPane.showMessageDialog(this, "Sorry.\nCan't connect the update server at the moment.");
		}
    }//GEN-LAST:event_miCheckForUpdateActionPerformed

	
	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[])
	{ 
		/* Create and display the form */
		java.awt.EventQueue.invokeLater(new Runnable()
		{
			// Runs on the event dispatch thread, where Swing components must be created and shown.
			// The frame started here never gets a controller, so its saved size is not loaded and
			// its actions stay inert.
			public void run()
			{
				new MainFrame().setVisible(true);
			}
		});
	} 
	
	
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnExport;
    private javax.swing.JButton btnImport;
    private javax.swing.JButton btnProcess;
    private javax.swing.JComboBox cbConvertMode;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JMenuItem miCheckForUpdate;
    private javax.swing.JMenuItem miCloseAll;
    private javax.swing.JMenuItem miCloseScript;
    private javax.swing.JMenuItem miConvert;
    private javax.swing.JMenuItem miCopy;
    private javax.swing.JMenuItem miCut;
    private javax.swing.JMenuItem miExportScript;
    private javax.swing.JMenuItem miImportScript;
    private javax.swing.JMenuItem miOption;
    private javax.swing.JSeparator miOptionSep;
    private javax.swing.JMenuItem miPaste;
    private javax.swing.JMenuItem miRedo;
    private javax.swing.JMenuItem miShowFindDlg;
    private javax.swing.JMenuItem miUndo;
    private javax.swing.JMenu mnConvert;
    private javax.swing.JMenu mnEdit;
    private javax.swing.JMenu mnFile;
    private javax.swing.JMenu nmHelp;
    private javax.swing.JPanel pnlCardMain;
    private javax.swing.JMenuItem popupCloseAllScript;
    private javax.swing.JMenuItem popupCloseScript;
    private javax.swing.JMenuItem popupImportScript;
    private javax.swing.JPopupMenu popupProject;
    private javax.swing.JSplitPane splitTop;
    private javax.swing.JTabbedPane tabMain;
    private javax.swing.JToolBar tbMain;
    private javax.swing.JTree treeProject;
    // End of variables declaration//GEN-END:variables
    
    protected ScriptViewContainer currentViewContainer;
	/**
	 * Stays null until setController; every handler and showProjectPopup check it before use.
	 */
	protected MainCtrl controller;
	
	/**
	 * These three methods are the RememberSize part of the frame: a fixed window name plus a
	 * default size of 1024 by 768 pixels, available to RememberSizeUtil, which receives this frame
	 * in saveSize and loadAndSetSize.
	 */
	public String getWindowName()
	{
		return "SIM2MainFrame";
	}
	
	public int getDefaultWidth()
	{
		return 1024;
	}
	
	public int getDefaultHeight()
	{
		return 768;
	}

	/**
	 * Stores the frame's current width and height and the split pane divider under the given
	 * configuration section; the divider uses the key "splitTop".
	 */
	public void saveSize(ConfigurationFile cfg, String uiSection)
	{
		RememberSizeUtil.saveSize(this, cfg, uiSection, getWidth(), getHeight());
		RememberSizeUtil.saveSplitPanelLocation("splitTop", this.splitTop, cfg, uiSection);
	}

	/**
	 * Reads the saved size and split position from the given section and applies them. The key
	 * "splitTop" must match the one saveSize writes or the divider will not be restored.
	 */
	public void loadAndSetSize(ConfigurationFile cfg, String uiSection)
	{

		Dimension d = RememberSizeUtil.loadSize(this, cfg, uiSection);	
		RememberSizeUtil.loadAndSetSplitPanelLocation("splitTop", this.splitTop, cfg, uiSection, 256);
		// The size is applied last, after the divider position has been set from the
		// configuration.
		this.setSize(d);

	}

	/**
	 * Builds a fresh combo model from the sub-modes of mode and selects the one at modeIdx. Unlike
	 * the other overload, this model belongs to the combo box alone and is not shared with a
	 * script controller.
	 */
	public void setConvertModeModel(ConvertMode mode, int modeIdx)
	{
		// Adding the first element to an empty DefaultComboBoxModel selects it automatically, so a
		// selection exists even before setSelectedIndex runs.
		DefaultComboBoxModel m = new DefaultComboBoxModel<SubConvertMode>();
		SubConvertMode[] subs = mode.getSubModes();
		
		for(SubConvertMode s : subs)
		{
			m.addElement(s);
		}
		
		cbConvertMode.setModel(m);
		
		try
		{
			// JComboBox accepts indices from -1 up to size minus one; -1 clears the selection, and
			// anything outside that range throws IllegalArgumentException.
			cbConvertMode.setSelectedIndex(modeIdx);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// With three sub-modes and modeIdx 5, the first call throws and the first entry is
			// selected instead. With no sub-modes, index 0 is also out of range, so this fallback
			// throws out of the method.
			cbConvertMode.setSelectedIndex(0);
		}
		
		UIUtil.resizeComboBox(cbConvertMode, 16, 4);
		
	}
	
	/**
	 * Installs a model supplied by a script controller; a null model leaves the current one in
	 * place, but the combo box is still resized.
	 */
	public void setConvertModeModel(ComboBoxModel model)
	{
		if(model != null)
			cbConvertMode.setModel(model);
		
		UIUtil.resizeComboBox(cbConvertMode, 16, 4);
	}
	
	/**
	 * Returns the live model that the combo box uses, so changing it changes the box directly. The
	 * null branch can apply only before initComponents has created the combo box.
	 */
	public ComboBoxModel getConvertComboBoxModel()
	{
		if(cbConvertMode != null)
			return cbConvertMode.getModel();
		
		return null;
	}
	
	/**
	 * Replaces the tree model, including the empty one set in the constructor, then expands every
	 * node of the new model so the whole project is visible.
	 */
	public void setProjectTreeModel(ProjectTreeModel model)
	{
		this.treeProject.setModel(model);
		KiwaTreeNodeUtil.expandAll(treeProject);
	}

	
	/** 
	 * Set the accelerator key-strokes.
	 */
	public void setupAccerlerators()
	{
		// Must run after initComponents, since it sets accelerators on existing menu items. The
		// key strokes come from MacOSUtil; the booleans are passed unchanged, with true in the
		// first one marked Shift below.
		KeyStroke ks = MacOSUtil.getAcceleratorKeyStroke(KeyEvent.VK_O, false, false);
		
		miImportScript.setAccelerator(ks);
		
		ks = MacOSUtil.getAcceleratorKeyStroke(KeyEvent.VK_E, false, false);
		miExportScript.setAccelerator(ks);
		
		ks = MacOSUtil.getAcceleratorKeyStroke(KeyEvent.VK_W, false, false);
		miCloseScript.setAccelerator(ks);
		
		ks = MacOSUtil.getAcceleratorKeyStroke(KeyEvent.VK_F5, false, false);
		// F5 starts conversion through miConvert, which reaches the same controller.doProcess as
		// the Process toolbar button.
		miConvert.setAccelerator(ks);
		
		ks = MacOSUtil.getAcceleratorKeyStroke(KeyEvent.VK_F, false, false);
		miShowFindDlg.setAccelerator(ks);
		
		ks = MacOSUtil.getAcceleratorKeyStroke(KeyEvent.VK_Z, false, false);
		miUndo.setAccelerator(ks);
		
		// Only Redo's key differs between platforms; every other shortcut uses the same letter on
		// all systems.
		if(MacOSUtil.isMacOS())
		{
			ks = MacOSUtil.getAcceleratorKeyStroke(KeyEvent.VK_Z, true, false); //Shift + Z
		}
		else
		{
			ks = MacOSUtil.getAcceleratorKeyStroke(KeyEvent.VK_Y, false, false); //Ctrl + Y
		}
		
		miRedo.setAccelerator(ks);
		
		ks = MacOSUtil.getAcceleratorKeyStroke(KeyEvent.VK_X, false, false);
		miCut.setAccelerator(ks);
		
		ks = MacOSUtil.getAcceleratorKeyStroke(KeyEvent.VK_C, false, false);
		miCopy.setAccelerator(ks);
		
		ks = MacOSUtil.getAcceleratorKeyStroke(KeyEvent.VK_V, false, false);
		miPaste.setAccelerator(ks);
	}
}
