/*
 * Opens the viewer's About dialog when an action fires, forwarding to Viewer.showAboutDialog for
 * the viewer given at construction.
 */
package com.evbevex.clover.reporters.jfc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutListener implements ActionListener {
    private final Viewer viewer;

    AboutListener(Viewer viewer) {
        this.viewer = viewer;
    }

    public void actionPerformed(ActionEvent e) {
        Viewer.showAboutDialog(viewer);
    }
}
