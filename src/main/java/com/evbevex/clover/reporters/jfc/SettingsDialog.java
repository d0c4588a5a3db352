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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits the display option and the refresh period, and hands them to the viewer.
 */
class SettingsDialog {
    private final Viewer viewer;
    private final JDialog dialog;
    private final JComboBox display = new JComboBox(new String[] {CoverageTree.DISPLAY_PERCENT, CoverageTree.DISPLAY_COUNT});
    private final JTextField refresh = new JTextField(8);

    SettingsDialog(Viewer viewer) {
        this.viewer = viewer;
        dialog = new JDialog(viewer, "Settings", true);
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Coverage shown as:"));
        fields.add(display);
        fields.add(new JLabel("Refresh period (0, Ns, Nm):"));
        fields.add(refresh);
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
        display.setSelectedItem(options.getDisplayOption());
        refresh.setText(options.getRefreshPeriod().toString());
        dialog.setVisible(true);
    }

    private void apply() {
        ViewerOptions options = viewer.getOptions().copy();
        try {
            options.setRefreshPeriod(ViewerOptions.Interval.parse(refresh.getText()));
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(dialog, "Not a refresh period: " + refresh.getText());
            return;
        }
        options.setDisplayOption((String) display.getSelectedItem());
        viewer.setOptions(options);
        dialog.setVisible(false);
    }
}
