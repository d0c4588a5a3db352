package com.evbevex.clover.reporters.jfc;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window quits the viewer; the frame itself only hides.
 */
class ViewerWindowListener extends WindowAdapter {
    private final Viewer viewer;

    ViewerWindowListener(Viewer viewer) {
        this.viewer = viewer;
    }

    public void windowClosing(WindowEvent e) {
        Viewer.quitViewer(viewer);
    }
}
