/*
 * Shows a context menu for the tree node under the mouse. Both press and release are checked
 * because platforms differ in which of them is the popup trigger; when no node is found, nothing
 * is shown.
 */
package com.evbevex.clover.reporters.jfc;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.evbevex.clover.reporting.jfc.CoverageTree.NodeWrapper;

class PopupMouseListener extends MouseAdapter{
    private final Viewer viewer;

    PopupMouseListener(Viewer viewer) {
        this.viewer = viewer;
    }

    public void mousePressed(MouseEvent evt) {
        if (evt.isPopupTrigger())
            showPopup(evt);
    }


    public void mouseReleased(MouseEvent evt) {
        if (evt.isPopupTrigger())
            showPopup(evt);
    }

    private void showPopup(MouseEvent evt) {
        NodeWrapper node = Viewer.findNodeAt(viewer, evt.getPoint());
        if (node != null) {
            Viewer.showNodeMenu(viewer, node);
        }
    }

}
