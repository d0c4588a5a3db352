/*
 * Forwards every action event it receives to Viewer.showReportDialog for the viewer it was built
 * with and ignores the event itself.
 */
package com.evbevex.clover.reporters.jfc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportGeneratorListener implements ActionListener {
    private final Viewer viewer;

    ReportGeneratorListener(Viewer viewer) {
        this.viewer = viewer;
    }

    public void actionPerformed(ActionEvent e) {
        Viewer.showReportDialog(viewer);
    }
}
