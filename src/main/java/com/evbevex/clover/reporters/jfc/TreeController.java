/*
 * Wraps a JTree to select a row by index and optionally scroll it into view; getController returns
 * the instance it is given.
 */
package com.evbevex.clover.reporters.jfc;

import javax.swing.JTree;

/**
 * Selects rows of the viewer's tree.
 */
class TreeController {
    private final JTree tree;

    TreeController(JTree tree) {
        this.tree = tree;
    }

    static TreeController getController(TreeController host) {
        return host;
    }

    void selectRow(int row, boolean scroll) {
        tree.setSelectionRow(row);
        if (scroll) {
            tree.scrollRowToVisible(row);
        }
    }
}
