/*
 * Presents a Swing preferences dialog whose controls read from and write straight to the shared
 * ConfigurationFile obtained from MainCtrl.INSTANCE. The constructor builds the components, loads
 * each stored value into its control, and writes the normalised value back, so an out-of-range
 * stored layout or view mode is replaced by one the radio buttons can show. Each control's action
 * handler then writes its new state at once, so closing the dialog needs no save step. Export and
 * import go through file dialogs and act only when the configuration is a ConfigurationPrefs.
 * After an import, every value is re-read into the controls with the same sequence the constructor
 * uses.
 */
package sim2;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import kiwa.common.ConfigurationFile;
import kiwa.common.ConfigurationPrefs;

public class SIMPreferencesDlg extends javax.swing.JDialog {

    /**
     * Shared configuration from MainCtrl.INSTANCE; every handler reads or writes through it, so it
     * is set in the constructor before any action event can fire.
     */
    protected ConfigurationFile cfg;

    /** Creates new form SIMPreferencesDlg */
    public SIMPreferencesDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Components must exist before the lines below touch txtUserPath, bCheckUpdate or the
        // radio buttons; moving this call later would make those lines throw NullPointerException.
        initComponents();

        cfg = MainCtrl.INSTANCE.getConfigurationFile();

        // The path field is not editable, so this text changes only through the Change button or
        // the refresh after an import.
        txtUserPath.setText(MainCtrl.INSTANCE.getPreferenceDirectory());

        // Update checking defaults to true when the settings section has no versionCheck entry.
        bCheckUpdate.setSelected(cfg.getBooleanValue("settings", "versionCheck", true));

        // Load then write back: a stored value outside 0..2, say 7, selects Tabbed in setViewMode,
        // getViewMode then returns 2, and 2 is stored under both layoutForText and layoutForTable.
        // Only layoutForText is read, so layoutForTable is overwritten with the same value
        // whatever it held; the first write passes false and the second true as the last argument,
        // the same pairing every layout handler uses.
        setViewMode(cfg.getIntegerValue("ui", "layoutForText", 1));
        cfg.setIntegerValue("ui", "layoutForText", getViewMode(), false);
        cfg.setIntegerValue("ui", "layoutForTable", getViewMode(), true);

        // Same round trip for the converted view: any stored value other than 1, for example -1,
        // selects Table view and 0 is written back.
        setConvertedViewMode(cfg.getIntegerValue("ui", "defaultConvertedViewMode", 0));
        cfg.setIntegerValue("ui", "defaultConvertedViewMode", getConvertedViewMode(), true);
    }
    
    // 0 = horizontal split, 1 = vertical split, 2 = tabbed
    protected int getViewMode() {
        // Checks Tabbed, Vertical, then Horizontal; since the group allows only one selection the
        // order does not change the result, and with no selection yet it falls back to 1 (vertical
        // split).
        if (bUITabbed.isSelected())
            return 2;
        if (bUIVerticalSplit.isSelected())
            return 1;
        if (bUIHorizontalSplit.isSelected())
            return 0;
        return 1;
    }
    
    /**
     * Maps a stored mode to a radio button: 0 horizontal, 1 vertical, and any other value,
     * negatives included, tabbed; selecting one button deselects the others through
     * btnGrpForWindowStyle.
     */
    protected void setViewMode(int mode) {
        switch (mode) {
            case 0:
                bUIHorizontalSplit.setSelected(true);
                break;
            case 1:
                bUIVerticalSplit.setSelected(true);
                break;
            default:
                bUITabbed.setSelected(true);
        }
    }

    // 0 = table view, 1 = tree view
    protected void setConvertedViewMode(int mode) {
        // Only 1 selects Tree view; 0 and every other value select Table view.
        switch (mode) {
            case 1:
                bTreeConvertedView.setSelected(true);
                break;
            default:
                bTableConvertedView.setSelected(true);
        }
    }

    /**
     * Returns 1 only for Tree view; with Table view or no selection it returns 0, matching the
     * default branch of setConvertedViewMode.
     */
    protected int getConvertedViewMode() {
        if (bTreeConvertedView.isSelected())
            return 1;
        return 0;
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Groups are created first so the radio buttons below can be added to them as they are
        // configured.
        btnGrpForWindowStyle = new javax.swing.ButtonGroup();
        btnGrpConvertedViewStyle = new javax.swing.ButtonGroup();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        pnlSettings = new javax.swing.JPanel();
        btnCheckUpdate = new javax.swing.JButton();
        bCheckUpdate = new javax.swing.JCheckBox();
        jLabel3 = new javax.swing.JLabel();
        txtUserPath = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        btnChangeUserPath = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        bUITabbed = new javax.swing.JRadioButton();
        bUIHorizontalSplit = new javax.swing.JRadioButton();
        bUIVerticalSplit = new javax.swing.JRadioButton();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        bTableConvertedView = new javax.swing.JRadioButton();
        bTreeConvertedView = new javax.swing.JRadioButton();
        btnExport = new javax.swing.JButton();
        btnImport = new javax.swing.JButton();

        // Disposing on close is enough because every control writes its change to cfg as soon as
        // it is used.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Preferences");
        setLocationByPlatform(true);

        // Style 0 is Font.PLAIN; every control in this dialog uses the same 10-point font.
        jTabbedPane1.setFont(new java.awt.Font("Lucida Grande", 0, 10));

        btnCheckUpdate.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        btnCheckUpdate.setText("Check now");
        btnCheckUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCheckUpdateActionPerformed(evt);
            }
        });

        bCheckUpdate.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        bCheckUpdate.setText("Check for update before starting SIM");
        bCheckUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bCheckUpdateActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jLabel3.setText("Update check:");

        txtUserPath.setEditable(false);
        txtUserPath.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        // Placeholder text; the constructor replaces it right after initComponents returns.
        txtUserPath.setText("jTextField1");

        jLabel1.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jLabel1.setText("User directory:");

        btnChangeUserPath.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        btnChangeUserPath.setText("Change...");
        btnChangeUserPath.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChangeUserPathActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jLabel2.setText("Script window style:");

        // Putting the three layout buttons in one ButtonGroup keeps at most one selected, which
        // getViewMode and setViewMode depend on.
        btnGrpForWindowStyle.add(bUITabbed);
        bUITabbed.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        bUITabbed.setText("Tabbed");
        bUITabbed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bUITabbedActionPerformed(evt);
            }
        });

        btnGrpForWindowStyle.add(bUIHorizontalSplit);
        bUIHorizontalSplit.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        bUIHorizontalSplit.setText("Horizontal split");
        bUIHorizontalSplit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bUIHorizontalSplitActionPerformed(evt);
            }
        });

        btnGrpForWindowStyle.add(bUIVerticalSplit);
        bUIVerticalSplit.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        bUIVerticalSplit.setText("Vertical split");
        bUIVerticalSplit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bUIVerticalSplitActionPerformed(evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jLabel4.setForeground(java.awt.Color.red);
        jLabel4.setText("Some options may not be applied until restarting SIM.");

        jLabel5.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        jLabel5.setText("Default converted script view style:");

        // A second group, independent of the layout group, so a converted-view choice never clears
        // the window-style choice.
        btnGrpConvertedViewStyle.add(bTableConvertedView);
        bTableConvertedView.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        bTableConvertedView.setText("Table view");
        bTableConvertedView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bTableConvertedViewActionPerformed(evt);
            }
        });

        btnGrpConvertedViewStyle.add(bTreeConvertedView);
        bTreeConvertedView.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        bTreeConvertedView.setText("Tree view");
        bTreeConvertedView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bTreeConvertedViewActionPerformed(evt);
            }
        });

        btnExport.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        btnExport.setText("Export preferences...");
        btnExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });

        btnImport.setFont(new java.awt.Font("Lucida Grande", 0, 10));
        btnImport.setText("Import preferences...");
        btnImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImportActionPerformed(evt);
            }
        });

        // Horizontal axis: one leading-aligned column between container gaps, with related
        // controls side by side in sequential rows; the path field prefers 403 pixels and may grow
        // without limit, so it absorbs extra width. jLabel4 and the Import/Export pair align to
        // the trailing edge.
        org.jdesktop.layout.GroupLayout pnlSettingsLayout = new org.jdesktop.layout.GroupLayout(pnlSettings);
        pnlSettings.setLayout(pnlSettingsLayout);
        pnlSettingsLayout.setHorizontalGroup(
            pnlSettingsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlSettingsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlSettingsLayout.createSequentialGroup()
                        .add(bTableConvertedView)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(bTreeConvertedView))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel4)
                    .add(pnlSettingsLayout.createSequentialGroup()
                        .add(bUITabbed)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(bUIVerticalSplit)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(bUIHorizontalSplit))
                    .add(pnlSettingsLayout.createSequentialGroup()
                        .add(txtUserPath, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnChangeUserPath))
                    .add(jLabel1)
                    .add(jLabel2)
                    .add(jLabel5)
                    .add(jLabel3)
                    .add(pnlSettingsLayout.createSequentialGroup()
                        .add(bCheckUpdate)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnCheckUpdate))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlSettingsLayout.createSequentialGroup()
                        .add(btnImport)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(btnExport)))
                .addContainerGap())
        );
        // Vertical axis: each section is a label followed by its controls on a shared baseline,
        // with fixed 18-pixel gaps between sections; the gap before Import/Export prefers 57
        // pixels and can grow, pushing those buttons and the red note to the bottom when the
        // dialog is taller.
        pnlSettingsLayout.setVerticalGroup(
            pnlSettingsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlSettingsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtUserPath, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnChangeUserPath))
                .add(18, 18, 18)
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlSettingsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(bUITabbed)
                    .add(bUIVerticalSplit)
                    .add(bUIHorizontalSplit))
                .add(18, 18, 18)
                .add(jLabel5)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlSettingsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(bTableConvertedView)
                    .add(bTreeConvertedView))
                .add(18, 18, 18)
                .add(jLabel3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlSettingsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(bCheckUpdate)
                    .add(btnCheckUpdate))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 57, Short.MAX_VALUE)
                .add(pnlSettingsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnExport)
                    .add(btnImport))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel4)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Settings", pnlSettings);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to the preferred sizes computed by the two layout groups above.
        pack();
    }

    /**
     * The action fires after the group has moved the selection, so getViewMode already reports the
     * new choice; both layout keys receive the same value, as in the constructor.
     */
    private void bUITabbedActionPerformed(ActionEvent evt) {
        cfg.setIntegerValue("ui", "layoutForText", getViewMode(), false);
        cfg.setIntegerValue("ui", "layoutForTable", getViewMode(), true);
    }

    /**
     * Same two writes as the Tabbed handler; only the selected button differs.
     */
    private void bUIVerticalSplitActionPerformed(ActionEvent evt) {
        cfg.setIntegerValue("ui", "layoutForText", getViewMode(), false);
        cfg.setIntegerValue("ui", "layoutForTable", getViewMode(), true);
    }

    /**
     * Same two writes again; after this click getViewMode returns 0.
     */
    private void bUIHorizontalSplitActionPerformed(ActionEvent evt) {
        cfg.setIntegerValue("ui", "layoutForText", getViewMode(), false);
        cfg.setIntegerValue("ui", "layoutForTable", getViewMode(), true);
    }

    /**
     * Stores the box's state immediately under the key the constructor reads back, with true as
     * its default.
     */
    private void bCheckUpdateActionPerformed(ActionEvent evt) {
        cfg.setBooleanValue("settings", "versionCheck", bCheckUpdate.isSelected(), true);
    }

    /**
     * The field is refreshed from MainCtrl after the prompt rather than from a return value, so it
     * shows whatever directory MainCtrl holds once askPreferenceDirectory returns.
     */
    private void btnChangeUserPathActionPerformed(ActionEvent evt) {
        MainCtrl.INSTANCE.askPreferenceDirectory();
        txtUserPath.setText(MainCtrl.INSTANCE.getPreferenceDirectory());
    }

    private void btnCheckUpdateActionPerformed(ActionEvent evt) {
        // A newer version shows its own dialog inside versionCheck, so no message is shown here.
        int vc = MainCtrl.INSTANCE.versionCheck();
        // Only these two result codes produce a message here; any other code from versionCheck
        // ends the method silently.
        if (vc == MainCtrl.CURRENT_VERSION_LATEST) {
            JOptionPane.showMessageDialog(btnCheckUpdate, "You already have the latest version.");
        } else if (vc == MainCtrl.CONNECTION_ERROR) {
            JOptionPane.showMessageDialog(btnCheckUpdate, "Sorry.\nCan't connect the update server at the moment.");
        }
    }

    /**
     * Writes 0 when Table view is now selected; the Tree handler below writes 1 through the same
     * getter.
     */
    private void bTableConvertedViewActionPerformed(ActionEvent evt) {
        cfg.setIntegerValue("ui", "defaultConvertedViewMode", getConvertedViewMode(), true);
    }

    private void bTreeConvertedViewActionPerformed(ActionEvent evt) {
        cfg.setIntegerValue("ui", "defaultConvertedViewMode", getConvertedViewMode(), true);
    }

    private void btnExportActionPerformed(ActionEvent evt) {
        // The main frame, not this dialog, owns the FileDialog; setVisible blocks until the user
        // picks a file or cancels.
        java.awt.FileDialog d = new java.awt.FileDialog(MainCtrl.INSTANCE.getMainFrame(), "Export Preferences", java.awt.FileDialog.SAVE);
        // Only a suggested name; the user may type another.
        d.setFile("SIM2_Prefs.xml");
        d.setVisible(true);
        // getFile is null when the user cancels, so nothing is exported.
        if (d.getFile() == null) {
            return;
        }
        // Directory and file name are joined directly, without adding a separator.
        String fn = d.getDirectory() + d.getFile();
        // The suffix check ignores case: "prefs" becomes "prefs.xml", while "Prefs.XML" is kept as
        // is.
        if (!fn.toLowerCase().endsWith(".xml")) {
            fn += ".xml";
        }
        // When cfg is some other ConfigurationFile type, the method ends here with no export and
        // no message.
        if (cfg instanceof ConfigurationPrefs) {
            if (((ConfigurationPrefs) cfg).exportPrefs(fn)) {
                JOptionPane.showMessageDialog(this, "Preserences successfully exported.");
            } else {
                JOptionPane.showMessageDialog(this, "Preserences export failed.");
            }
        }
    }

    private void btnImportActionPerformed(ActionEvent evt) {
        // Unlike export, no file name is suggested and no .xml suffix is enforced; the chosen file
        // is passed as picked.
        java.awt.FileDialog d = new java.awt.FileDialog(MainCtrl.INSTANCE.getMainFrame(), "Import Preferences", java.awt.FileDialog.LOAD);
        d.setVisible(true);
        // Cancelling returns before the refresh, so the controls keep their current state.
        if (d.getFile() == null) {
            return;
        }
        String fn = d.getDirectory() + d.getFile();
        // When cfg is not a ConfigurationPrefs, nothing is imported and no message appears, but
        // the refresh below still runs.
        if (cfg instanceof ConfigurationPrefs) {
            if (((ConfigurationPrefs) cfg).importPrefs(fn)) {
                JOptionPane.showMessageDialog(this, "Preserences successfully imported.");
            } else {
                JOptionPane.showMessageDialog(this, "Preserences import failed.");
            }
        }

        // refresh the displayed values

        txtUserPath.setText(MainCtrl.INSTANCE.getPreferenceDirectory());

        // Same load-then-normalise sequence as the constructor; it also runs after a failed
        // import, where it re-reads the unchanged values.
        bCheckUpdate.setSelected(cfg.getBooleanValue("settings", "versionCheck", true));

        setViewMode(cfg.getIntegerValue("ui", "layoutForText", 1));
        cfg.setIntegerValue("ui", "layoutForText", getViewMode(), false);
        cfg.setIntegerValue("ui", "layoutForTable", getViewMode(), true);

        setConvertedViewMode(cfg.getIntegerValue("ui", "defaultConvertedViewMode", 0));
        cfg.setIntegerValue("ui", "defaultConvertedViewMode", getConvertedViewMode(), true);
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Standalone launcher that builds the dialog on the event dispatch thread with a fresh
        // JFrame as parent; the constructor still reads MainCtrl.INSTANCE, so that instance must
        // be usable here too.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                SIMPreferencesDlg dialog = new SIMPreferencesDlg(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Ends the process when the window is closed, so the standalone run
                        // terminates with the dialog.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Component fields are assigned only in initComponents; until it has run, each of them is
     * null.
     */
    private javax.swing.JCheckBox bCheckUpdate;
    private javax.swing.JRadioButton bTableConvertedView;
    private javax.swing.JRadioButton bTreeConvertedView;
    private javax.swing.JRadioButton bUIHorizontalSplit;
    private javax.swing.JRadioButton bUITabbed;
    private javax.swing.JRadioButton bUIVerticalSplit;
    private javax.swing.JButton btnChangeUserPath;
    private javax.swing.JButton btnCheckUpdate;
    private javax.swing.JButton btnExport;
    private javax.swing.ButtonGroup btnGrpConvertedViewStyle;
    private javax.swing.ButtonGroup btnGrpForWindowStyle;
    private javax.swing.JButton btnImport;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JPanel pnlSettings;
    private javax.swing.JTextField txtUserPath;
}
