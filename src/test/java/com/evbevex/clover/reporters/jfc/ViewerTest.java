/*
 * Exercises the coverage viewer end to end: each test writes a small source tree and a
 * tab-separated coverage database into a temporary folder, opens a Viewer on it, then drives its
 * Swing components on the event thread and reads back tree labels, table cells and label texts.
 * The helpers find components by walking the container tree, and settle drains queued events so
 * that work started by a click has finished before the assertions run. The last test runs the
 * viewer's main class in a separate JVM.
 */
package com.evbevex.clover.reporters.jfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evbevex.clover.reporters.jfc.actions.ExportAction;
import com.evbevex.clover.reporting.jfc.CoverageTree;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ViewerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File db;
    private Viewer viewer;

    @Before
    public void openViewer() throws Exception {
        // The nested folder src/a/b sits beside the database, so the row's relative path
        // src/a/b/Cart.java resolves against the database's folder, as the first test checks.
        File src = tmp.newFolder("src", "a", "b");
        write(new File(src, "Cart.java"), "package a.b;\n\npublic class Cart {\n    int total() {\n        return 1;\n    }\n}\n");
        db = new File(tmp.getRoot(), "test.db");
        write(db, "a.b\tCart\tsrc/a/b/Cart.java\t3\t3\t4\t4:2,5:0\nc\tMain\tsrc/c/Main.java\t1\t1\t2\t\n");
        ViewerOptions options = ViewerOptions.create();
        options.setDatabase(db.getPath());
        viewer = new Viewer(options);
        settle();
    }

    @After
    public void closeViewer() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                viewer.dispose();
            }
        });
    }

    @Test
    public void selectingAClassShowsItsSourceAndDetails() throws Exception {
        select("Cart");
        assertEquals(new File(db.getParentFile(), "src/a/b/Cart.java").getAbsoluteFile(),
                Viewer.getSourcePanel(viewer).getFile().getAbsoluteFile());
        JTable source = find(Viewer.getSourcePanel(viewer), JTable.class).get(0);
        assertEquals(7, source.getRowCount());
        assertEquals(2, source.getValueAt(3, 1));
        assertEquals("        return 1;", source.getValueAt(4, 2));
        assertEquals(2, source.getSelectedRow());
        String details = texts(Viewer.getDetailPanel(viewer).getPanel());
        assertTrue(details, details.contains("a.b.Cart") && details.contains("3/4") && details.contains("75.0%"));
        assertTrue(texts(viewer.getContentPane()).contains("Read 2 classes"));
    }

    @Test
    public void fragmentToggleChangesShapeAndKeepsSelection() throws Exception {
        select("Cart");
        // Clicking the button with text or command "f" splits the a.b node into a nested a and b,
        // and "u" folds it back, while the selected class stays Cart throughout.
        assertEquals("[a.b (75.0%), c (50.0%)]", children(root()));
        click("f");
        assertEquals("[a (75.0%), c (50.0%)]", children(root()));
        assertEquals("[b (75.0%)]", children(root().getChildAt(0)));
        assertEquals("Cart", CoverageTree.wrapperFor(Viewer.getTree(viewer).getSelectionPath()).getClassInfo().getName());
        click("u");
        assertEquals("[a.b (75.0%), c (50.0%)]", children(root()));
    }

    @Test
    public void settingsReachTheSourceView() throws Exception {
        select("Cart");
        // Selecting the root first makes the later select("Cart") a real change, so a selection
        // event fires again after the setting is changed.
        select("project");
        // The menu click goes through invokeLater so the test thread stays free to look for the
        // Settings dialog; the loop below polls every 50 ms for at most 100 rounds, about 5
        // seconds.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                viewer.getJMenuBar().getMenu(0).getItem(1).doClick();
            }
        });
        JDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Settings".equals(((JDialog) w).getTitle())) {
                    dialog = (JDialog) w;
                }
            }
        }
        final JDialog settings = dialog;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                find(settings, JComboBox.class).get(0).setSelectedItem(CoverageTree.DISPLAY_COUNT);
            }
        });
        click(settings, "OK");
        select("Cart");
        String heading = texts(Viewer.getSourcePanel(viewer));
        assertTrue(heading, heading.contains("lines covered: 1/2"));
    }

    @Test
    public void popupMenuOpensTheNode() throws Exception {
        final JTree tree = Viewer.getTree(viewer);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Rectangle cart = null;
                // getRowCount is read on every round, so rows revealed by expanding earlier rows
                // are visited too; the row whose label starts with "Cart " gives the bounds for
                // the press.
                for (int row = 0; row < tree.getRowCount(); row++) {
                    tree.expandRow(row);
                    if (tree.getPathForRow(row).getLastPathComponent().toString().startsWith("Cart ")) {
                        cart = tree.getRowBounds(row);
                    }
                }
                // The right-button press is marked as a popup trigger and lands 5 pixels inside
                // Cart's row; the popup's items are then searched in every window and the showing
                // one starting with "Open " is clicked.
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON3_DOWN_MASK, cart.x + 5, cart.y + 5, 1, true, MouseEvent.BUTTON3));
                for (Window w : Window.getWindows()) {
                    for (JMenuItem item : find(w, JMenuItem.class)) {
                        if (item.isShowing() && item.getText().startsWith("Open ")) {
                            item.doClick();
                        }
                    }
                }
            }
        });
        settle();
        assertEquals("Cart", CoverageTree.wrapperFor(tree.getSelectionPath()).getClassInfo().getName());
        assertEquals("Cart.java", Viewer.getSourcePanel(viewer).getFile().getName());
    }

    @Test
    public void reloadReadsTheChangedDatabase() throws Exception {
        // Cart now covers 4 of 4 and Main is gone, giving 100.0% for both the package and the
        // project.
        write(db, "a.b\tCart\tsrc/a/b/Cart.java\t3\t4\t4\t4:2,5:1\n");
        click("Reload");
        assertEquals("project (100.0%)", root().toString());
        assertEquals("[a.b (100.0%)]", children(root()));
    }

    @Test
    public void unreadableDatabaseShowsAnEmptyProject() throws Exception {
        // A row that stops after a third field which is no number is expected to leave the project
        // with no children after the reload.
        write(db, "a.b\tCart\tnot a number\n");
        click("Reload");
        assertEquals(0, root().getChildCount());
    }

    @Test
    public void exportWritesTheTreeAsShown() throws Exception {
        File out = tmp.newFile("tree.txt");
        new ExportAction(viewer).export(out);
        // The project's 66.7% is (3 + 1) / (4 + 2) = 4/6, the covered and total counts summed over
        // both classes; each level is indented two spaces more than its parent, and carriage
        // returns are dropped so line separators compare equal.
        assertEquals("project (66.7%)\n  a.b (75.0%)\n    Cart (75.0%)\n  c (50.0%)\n    Main (50.0%)\n",
                new String(Files.readAllBytes(out.toPath()), "UTF-8").replace("\r", ""));
    }

    @Test
    public void reportListsEveryClass() throws Exception {
        File out = tmp.newFile("report.html");
        new ReportDialog(viewer, db.getPath()).writeReport(out);
        String html = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        assertTrue(html, html.contains("<td>a.b.Cart</td><td>3</td><td>4</td><td>75.0%</td>"));
        assertTrue(html, html.contains("<td>c.Main</td><td>1</td><td>2</td><td>50.0%</td>"));
    }

    @Test
    public void noDatabaseArgumentExitsWithStatusOne() throws Exception {
        // Launches Viewer's main with no arguments in a fresh JVM on the same class path, merging
        // stderr into stdout so the error message is captured.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), Viewer.class.getName()).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe cannot stall the child process.
        String out = new String(readAll(p), "UTF-8");
        assertEquals(1, p.waitFor());
        assertTrue(out, out.contains("Coverage database not specified."));
    }

    private static byte[] readAll(Process p) throws Exception {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = p.getInputStream().read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        return b.toByteArray();
    }

    private DefaultMutableTreeNode root() {
        return (DefaultMutableTreeNode) Viewer.getTree(viewer).getModel().getRoot();
    }

    private static String children(TreeNode node) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < node.getChildCount(); i++) {
            names.add(node.getChildAt(i).toString());
        }
        return names.toString();
    }

    private void select(final String className) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Walks the whole model depth-first, so classes under collapsed packages are found
                // too; the trailing space relies on labels of the form "name (percent)" and keeps
                // a longer name with the same start from matching; when several nodes match, the
                // last selection wins.
                Enumeration<?> nodes = root().depthFirstEnumeration();
                while (nodes.hasMoreElements()) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                    if (node.toString().startsWith(className + " ")) {
                        Viewer.getTree(viewer).setSelectionPath(new TreePath(node.getPath()));
                    }
                }
            }
        });
        settle();
    }

    private void click(String name) throws Exception {
        click(viewer.getContentPane(), name);
    }

    /** Clicks the button in the container whose text or action command is given. */
    private static void click(final Container in, final String name) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Every matching button is clicked, not only the first.
                for (AbstractButton b : find(in, AbstractButton.class)) {
                    if (name.equals(b.getText()) || name.equals(b.getActionCommand())) {
                        b.doClick();
                    }
                }
            }
        });
        settle();
    }

    private static void settle() throws Exception {
        // Each empty invokeAndWait returns only after all events queued before it have run; three
        // rounds also cover events those events queue in turn.
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
        }
    }

    /**
     * Pre-order walk that includes c itself, so results follow the nesting order of the
     * components.
     */
    private static <T> List<T> find(Component c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    /**
     * Joins the text of every JLabel under c, one per line, so assertions can search it with
     * contains.
     */
    private static String texts(Component c) {
        StringBuilder b = new StringBuilder();
        for (JLabel l : find(c, JLabel.class)) {
            b.append(l.getText()).append('\n');
        }
        return b.toString();
    }

    private static void write(File f, String text) throws Exception {
        Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
        w.write(text);
        w.close();
    }
}
