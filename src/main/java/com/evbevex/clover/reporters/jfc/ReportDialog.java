/*
 * Builds a non-modal dialog where the user picks an HTML output path, typed in or chosen with a
 * save chooser, and writes one table row per class on Generate. Each Generate re-reads the
 * database through a new CoverageContext, so the report follows the file as it is at that moment,
 * not the viewer's tree. The outcome, a success or a failure message, goes to the label in the
 * dialog's center. Close hands this object to a ReportDialogCloser, and getDialog gives static
 * access to the window.
 */
package com.evbevex.clover.reporters.jfc;

import com.evbevex.clover.ElementInfo;
import com.evbevex.clover.context.CoverageContext;
import com.evbevex.clover.reporting.jfc.CoverageTree;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Writes an HTML report of the database: every class with its covered, total and percent.
 */
class ReportDialog {
    private final JDialog dialog;
    private final String database;
    /**
     * The default name is relative, so File resolves it against the process's working directory.
     */
    private final JTextField output = new JTextField("coverage-report.html", 30);
    /**
     * A one-space text gives the label a line's height when the dialog is packed, so later
     * messages have room without a resize.
     */
    private final JLabel result = new JLabel(" ");

    ReportDialog(Viewer viewer, String database) {
        this.database = database;
        // The false flag makes the dialog non-modal, so the viewer stays usable while it is open.
        dialog = new JDialog(viewer, "Generate report", false);
        JPanel file = new JPanel(new FlowLayout(FlowLayout.LEFT));
        file.add(new JLabel("HTML report file:"));
        file.add(output);
        JButton browse = new JButton("Browse...");
        browse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                // Seeds the chooser with the current text; cancelling the chooser leaves the field
                // as it was.
                chooser.setSelectedFile(new File(output.getText()));
                if (chooser.showSaveDialog(dialog) == JFileChooser.APPROVE_OPTION) {
                    output.setText(chooser.getSelectedFile().getPath());
                }
            }
        });
        file.add(browse);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton generate = new JButton("Generate");
        generate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                File out = new File(output.getText());
                try {
                    // Both a file that cannot be opened and a malformed database arrive here as
                    // IOException, because readClasses wraps bad records, so the label shows
                    // either one.
                    writeReport(out);
                    result.setText("Report written to " + out.getAbsolutePath());
                } catch (IOException ex) {
                    result.setText("Report failed: " + ex.getMessage());
                }
            }
        });
        JButton close = new JButton("Close");
        close.addActionListener(new ReportDialogCloser(this));
        buttons.add(generate);
        buttons.add(close);
        dialog.getContentPane().add(file, BorderLayout.NORTH);
        dialog.getContentPane().add(result, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(viewer);
    }

    void show() {
        dialog.setVisible(true);
    }

    static JDialog getDialog(ReportDialog reportDialog) {
        return reportDialog.dialog;
    }

    void writeReport(File out) throws IOException {
        // PrintWriter does not throw on write errors, so only opening the file and reading the
        // database can fail here; an existing file is overwritten, and finally closes the writer
        // either way.
        PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(out), "UTF-8"));
        try {
            w.println("<html><head><meta charset=\"UTF-8\"><title>Coverage report</title></head><body>");
            w.println("<h1>Coverage report of " + escape(database) + "</h1>");
            w.println("<table border=\"1\"><tr><th>Class</th><th>Covered</th><th>Total</th><th>Percent</th></tr>");
            // Rows follow the database's order, with no package filter or sorting, and use the
            // tree's percent formatter, so 3 of 4 gives 75.0% and a total of 0 gives "-".
            for (ElementInfo c : new CoverageContext(database).readClasses()) {
                w.println("<tr><td>" + escape(c.getPackage() + "." + c.getName()) + "</td><td>" + c.getCovered()
                        + "</td><td>" + c.getTotal() + "</td><td>"
                        + new CoverageTree.Coverage(c.getCovered(), c.getTotal()).format(CoverageTree.DISPLAY_PERCENT)
                        + "</td></tr>");
            }
            w.println("</table></body></html>");
        } finally {
            w.close();
        }
    }

    /**
     * Replaces & first so the ampersands it adds for < and > are not escaped again: "a<b&c"
     * becomes "a&lt;b&amp;c".
     */
    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
