/*
 * Lets the user switch coverage display between percent and count in a modal dialog. show loads
 * the combo box from the viewer's current options before opening. OK copies those options, changes
 * only the display option and passes the copy to viewer.setOptions, so this dialog never alters
 * the object the viewer holds. Cancel only hides the dialog.
 */
package com.evbevex.clover.reporters.jfc;

import com.evbevex.clover.reporting.jfc.CoverageTree;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edits the display option, and hands it to the viewer.
 */
class SettingsDialog {
    private final Viewer viewer;
    private final JDialog dialog;
    /**
     * Offers exactly the two values that setDisplayOption accepts, so apply cannot make it throw.
     */
    private final JComboBox display = new JComboBox(new String[] {CoverageTree.DISPLAY_PERCENT, CoverageTree.DISPLAY_COUNT});

    SettingsDialog(Viewer viewer) {
        this.viewer = viewer;
        // The true flag makes the dialog modal, so show blocks until OK or Cancel hides it.
        dialog = new JDialog(viewer, "Settings", true);
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Coverage shown as:"));
        fields.add(display);
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                apply();
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(fields, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(viewer);
    }

    void show() {
        ViewerOptions options = viewer.getOptions();
        // Reset on each opening so a choice abandoned with Cancel does not show up the next time.
        display.setSelectedItem(options.getDisplayOption());
        dialog.setVisible(true);
    }

    private void apply() {
        // Working on a copy keeps the database, the refresh period and the exit flag exactly as
        // they were.
        ViewerOptions options = viewer.getOptions().copy();
        options.setDisplayOption((String) display.getSelectedItem());
        viewer.setOptions(options);
        dialog.setVisible(false);
    }
}
