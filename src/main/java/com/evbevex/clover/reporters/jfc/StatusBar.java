package com.evbevex.clover.reporters.jfc;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The line at the bottom of the window that shows the latest informational message.
 */
class StatusBar extends JLabel {
    StatusBar() {
        super(" ");
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
    }

    void showMessage(String message) {
        setText(message);
    }
}
