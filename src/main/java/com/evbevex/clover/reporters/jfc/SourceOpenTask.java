/*
 * Shows the source and coverage details for a tree node. For a class element it builds the
 * qualified name (package "a.b" and name "C" give "a.b.C") and looks up the source of the
 * containing file. If the source panel already holds that same unchanged file, the panel is passed
 * just the source, without name, start line or options. A read failure is logged, and the detail
 * panel is updated in every case, including for non-class nodes.
 */
package com.evbevex.clover.reporters.jfc;

import java.io.File;
import java.io.IOException;

import com.evbevex.clover.ElementInfo;
import com.evbevex.clover.Logger;
import com.evbevex.clover.SourceFile;
import com.evbevex.clover.reporting.jfc.CoverageTree.NodeWrapper;

class SourceOpenTask implements Runnable {
    private final NodeWrapper node;
    private final Viewer viewer;

    SourceOpenTask(Viewer viewer, NodeWrapper node) {
        this.viewer = viewer;
        this.node = node;
    }

    public void run() {
        ElementInfo info = node.getClassInfo();
        if (info.isClass()) {
            try {
                String qname = new StringBuffer().append(info.getPackage()).append(".").append(info.getName()).toString();
                File classFile = info.getContainingFile();
                File openFile = Viewer.getSourcePanel(viewer).getFile();
                SourceFile shadowed = Viewer.getCoverageTree(viewer).getSourceFile(classFile);
                if (Viewer.isSameFile(viewer, openFile, classFile)) {
                    Viewer.getSourcePanel(viewer).showSource(shadowed);
                } else {
                    Viewer.getSourcePanel(viewer).showSource(shadowed, qname, info.getStartLine(), Viewer.getOptions(viewer));
                }
            } catch (IOException e) {
                Logger.getInstance().error("Unable to read the source of " + info.getName() + ": " + e.getMessage());
             }
        }
        Viewer.getDetailPanel(viewer).update(node.getCoverage(), node.getClassInfo());
    }
}
