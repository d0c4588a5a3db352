/*
 * A Swing action labelled Reload that, each time it fires, has the viewer reload its model and
 * then refresh its tree, in that order.
 */
package com.evbevex.clover.reporters.jfc.actions;

import com.evbevex.clover.reporters.jfc.Viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Re-reads the database and rebuilds the tree.
 */
public class ReloadAction extends AbstractAction {
    private final Viewer viewer;

    public ReloadAction(Viewer viewer) {
        super("Reload");
        this.viewer = viewer;
    }

    public void actionPerformed(ActionEvent e) {
        viewer.reloadModel();
        viewer.refreshTree();
    }
}
