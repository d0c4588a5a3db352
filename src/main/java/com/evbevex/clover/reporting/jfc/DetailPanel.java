/*
 * Builds a Swing panel titled "Details" that holds three labels stacked at its top, and rewrites
 * their text on each call to update from an ElementInfo and a CoverageTree.Coverage. Callers place
 * the component from getPanel and call update when the selection changes.
 */
package com.evbevex.clover.reporting.jfc;

import com.evbevex.clover.ElementInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the selected element's name, kind and coverage.
 */
public class DetailPanel {
    private final JPanel panel = new JPanel(new BorderLayout());
    /**
     * Zero rows with one column lets the grid take any number of rows, so the three labels stack
     * vertically in the order they are added.
     */
    private final JPanel lines = new JPanel(new GridLayout(0, 1));
    private final JLabel name = new JLabel();
    private final JLabel kind = new JLabel();
    private final JLabel coverage = new JLabel();

    public DetailPanel() {
        panel.setBorder(BorderFactory.createTitledBorder("Details"));
        lines.add(name);
        lines.add(kind);
        lines.add(coverage);
        // Placing the grid at NORTH keeps the labels at their preferred height instead of
        // stretching them over the whole panel.
        panel.add(lines, BorderLayout.NORTH);
    }

    public Component getPanel() {
        return panel;
    }

    public void update(CoverageTree.Coverage cov, ElementInfo info) {
        // A class shows its package and name joined by a dot. Any other element shows its package,
        // or its own name when the package is null; the null check also picks "project" over
        // "package" for the kind line.
        if (info.isClass()) {
            name.setText("Name: " + info.getPackage() + "." + info.getName());
            kind.setText("Kind: class, from line " + info.getStartLine() + " of " + info.getContainingFile().getName());
        } else {
            name.setText("Name: " + (info.getPackage() == null ? info.getName() : info.getPackage()));
            kind.setText("Kind: " + (info.getPackage() == null ? "project" : "package"));
        }
        // One line shows the same coverage twice, once in count form and once in percent form.
        coverage.setText("Coverage: " + cov.format(CoverageTree.DISPLAY_COUNT) + " elements ("
                + cov.format(CoverageTree.DISPLAY_PERCENT) + ")");
    }
}
