/*
 * Builds a dialog with an about panel in the centre and a right-aligned OK button below it. The
 * constructor does all the layout through initComponents, so getAboutPanel returns the panel as
 * soon as the dialog exists. Callers fill that panel before showing the dialog. Closing the window
 * or pressing OK disposes the dialog.
 */
package sim2;

import java.awt.event.ActionEvent;

import kiwaui.about.SIMAboutPanel;

/**
 * The About box: MainCtrl fills its about panel before showing it.
 */
public class SIM2About extends javax.swing.JDialog {

    /** Creates new form SIM2About */
    public SIM2About(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public SIMAboutPanel getAboutPanel() {
        return aboutPanel;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        aboutPanel = new SIMAboutPanel();
        jPanel1 = new javax.swing.JPanel();
        btnOK = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About SIM2");
        setLocationByPlatform(true);

        getContentPane().add(aboutPanel, java.awt.BorderLayout.CENTER);

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        btnOK.setText("OK");
        btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });
        jPanel1.add(btnOK);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        // pack sizes the dialog to the panel's preferred size at construction time; content that a
        // caller adds to the panel afterwards does not re-pack the dialog here.
        pack();
    }

    private void btnOKActionPerformed(ActionEvent evt) {
        dispose();
    }

    private kiwaui.about.SIMAboutPanel aboutPanel;
    private javax.swing.JButton btnOK;
    private javax.swing.JPanel jPanel1;
}
