/*
 * Shows a modal information box over the viewer that names the program and the database path from
 * the viewer's current options.
 */
package com.evbevex.clover.reporters.jfc;

import javax.swing.JOptionPane;

/**
 * Names the viewer and the database it shows.
 */
class AboutDialog {
    private final Viewer viewer;

    AboutDialog(Viewer viewer) {
        this.viewer = viewer;
    }

    void show() {
        JOptionPane.showMessageDialog(viewer, "Code Coverage Viewer\nDatabase: " + viewer.getOptions().getDatabase(),
                "About", JOptionPane.INFORMATION_MESSAGE);
    }
}
