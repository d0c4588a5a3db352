/*
 * Hides the report dialog's window when an action fires; the window is only made invisible, not
 * disposed, so it can be shown again.
 */
package com.evbevex.clover.reporters.jfc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportDialogCloser implements ActionListener{
    private final ReportDialog dialog;

    ReportDialogCloser(ReportDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ReportDialog.getDialog(dialog).setVisible(false);
    }
}
