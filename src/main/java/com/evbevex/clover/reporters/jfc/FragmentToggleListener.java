/*
 * Handles the fragmented/unfragmented radio buttons: action command "f" sets the viewer's
 * fragmented flag, "u" clears it, and any other command leaves it as it is. The tree is rebuilt
 * only when the flag actually changes, so clicking the button that is already selected does
 * nothing.
 */
package com.evbevex.clover.reporters.jfc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FragmentToggleListener  implements ActionListener {
    private final Viewer viewer;

    FragmentToggleListener(Viewer viewer) {
        this.viewer = viewer;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        boolean newVal = Viewer.isFragmented(viewer);
        if (actionEvent.getActionCommand().equals("f")) {
            newVal = true;
        } else if (actionEvent.getActionCommand().equals("u")) {
            newVal = false;
        }
        if (newVal != Viewer.isFragmented(viewer)) {
            Viewer.setFragmented(viewer, newVal);
            viewer.refreshTree();
        }
    }

}
