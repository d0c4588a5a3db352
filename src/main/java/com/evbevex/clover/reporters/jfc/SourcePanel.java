/*
 * Displays a source file as a read-only table of line number, hit count and text, under a heading
 * that gives the class name, the file name and the share of counted lines that were hit. The
 * four-argument showSource stores the class name and options, fills the table and selects the
 * class's start line. The one-argument form refills from new data but reuses the stored name and
 * options. setOptions only stores them, so the heading changes on the next showSource.
 */
package com.evbevex.clover.reporters.jfc;

import com.evbevex.clover.SourceFile;
import com.evbevex.clover.reporting.jfc.CoverageTree;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows a source file's lines with their hit counts, under a heading with the class and the
 * file's line coverage.
 */
class SourcePanel extends JPanel {
    private final JLabel heading = new JLabel(" ");
    private final DefaultTableModel lines = new DefaultTableModel(new Object[] {"Line", "Hits", "Source"}, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable table = new JTable(lines);
    /**
     * A default until a caller passes options, so the heading can be formatted before the first
     * setOptions.
     */
    private ViewerOptions options = ViewerOptions.create();
    private File file;
    private String qname = "";

    SourcePanel() {
        super(new BorderLayout());
        table.getColumnModel().getColumn(0).setMaxWidth(60);
        table.getColumnModel().getColumn(1).setMaxWidth(60);
        add(heading, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    void setOptions(ViewerOptions options) {
        this.options = options;
    }

    File getFile() {
        return file;
    }

    /**
     * Shows the file again, keeping the heading's class and the scroll position.
     */
    void showSource(SourceFile source) {
        file = source.getFile();
        lines.setRowCount(0);
        int covered = 0;
        int counted = 0;
        for (int i = 1; i <= source.getLineCount(); i++) {
            Integer hits = source.getHits(i);
            // Only lines with a hit entry are counted: 5 such lines, 4 of them above zero, give
            // 4/5, or 80.0% as a percent.
            if (hits != null) {
                counted++;
                covered += hits > 0 ? 1 : 0;
            }
            // A line with no entry gets an empty Hits cell, which tells it apart from an entry of
            // 0.
            lines.addRow(new Object[] {i, hits == null ? "" : hits, source.getLine(i)});
        }
        heading.setText(qname + " - " + file.getName() + ", lines covered: "
                + new CoverageTree.Coverage(covered, counted).format(options.getDisplayOption()));
    }

    void showSource(SourceFile source, String qname, int startLine, ViewerOptions options) {
        this.qname = qname;
        this.options = options;
        showSource(source);
        // Clamps the start line to the row count and turns it into a 0-based row: start 0 gives
        // row 0, and start 50 in a 30-line file gives row 29.
        int row = Math.max(0, Math.min(startLine, lines.getRowCount()) - 1);
        // An empty file has no row to select, so selecting and scrolling are skipped.
        if (lines.getRowCount() > 0) {
            table.setRowSelectionInterval(row, row);
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }
}
