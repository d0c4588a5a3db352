/*
 * A Swing action that asks for a file with a save chooser and writes the viewer's last built tree
 * to it in preorder. Each node is indented by two spaces per level below the root and printed with
 * its toString, that is, the name followed by its coverage in the tree's display format. A class
 * under one package node is at level 2, so it prints as "    Foo (80.0%)". Success and failure go
 * to the shared Logger instead of a dialog.
 */
package com.evbevex.clover.reporters.jfc.actions;

import com.evbevex.clover.Logger;
import com.evbevex.clover.reporters.jfc.Viewer;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Writes the tree as it is shown to a file, one line a node with its coverage, indented by depth.
 */
public class ExportAction extends AbstractAction {
    private final Viewer viewer;

    public ExportAction(Viewer viewer) {
        super("Export");
        this.viewer = viewer;
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(viewer) == JFileChooser.APPROVE_OPTION) {
            File out = chooser.getSelectedFile();
            try {
                export(out);
                Logger.getInstance().info("Exported the tree to " + out.getAbsolutePath());
            } catch (IOException ex) {
                Logger.getInstance().error("Export to " + out + " failed: " + ex.getMessage());
            }
        }
    }

    public void export(File out) throws IOException {
        // An existing file is overwritten, and finally closes the writer even when the walk fails.
        PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(out), "UTF-8"));
        try {
            // Walks the tree from the last buildTree call without re-reading the database.
            Enumeration<?> nodes = viewer.getCoverageTree().getLastTree().preorderEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                for (int i = 0; i < node.getLevel(); i++) {
                    w.print("  ");
                }
                w.println(node.getUserObject());
            }
        } finally {
            w.close();
        }
    }
}
