/*
 * Finishes setting up the viewer frame; Viewer's constructor hands it to
 * SwingUtilities.invokeLater, so the work runs on the event dispatch thread. It installs the
 * content panel, then packs, centres and shows the frame. Once the frame is on screen it sets both
 * split dividers as fractions of their size, and finally selects the tree's first row, which
 * triggers the viewer's selection handling.
 */
package com.evbevex.clover.reporters.jfc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

class FrameInitializer implements Runnable{
    private final JPanel contentPanel;
    private final Viewer viewer;
    private final JSplitPane outerSplit;
    private final JSplitPane innerSplit;

    FrameInitializer(Viewer viewer, JPanel contentPanel, JSplitPane outerSplit, JSplitPane innerSplit) {
        this.viewer = viewer;
        this.contentPanel = contentPanel;
        this.outerSplit = outerSplit;
        this.innerSplit = innerSplit;
    }

    public void run() {
        viewer.setTitle(" Clover Code Coverage Viewer");
        viewer.getContentPane().add(contentPanel, BorderLayout.CENTER);
        viewer.pack();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();


        // For a 1920x1080 screen and a 1000x700 frame the location is (960 - 500, 540 - 350) =
        // (460, 190).
        viewer.setLocation(screenSize.width / 2 - viewer.getSize().width / 2, screenSize.height / 2 - viewer.getSize().height / 2);

        viewer.setVisible(true);

        outerSplit.setDividerLocation(0.4);
        innerSplit.setDividerLocation(0.6);

        // set up selection.

        //nb. will fire the valueChanged event when tree is selected
        Viewer.getTree(viewer).setSelectionRow(0);
    }
}
