/*
 * Main window that presents coverage data as a tree beside a detail panel and a source panel. The
 * constructor routes logging to the status bar, creates the coverage context and CoverageTree from
 * the options' database, and builds the menus and split panes. It then defers showing the frame to
 * FrameInitializer on the event thread. Selecting a tree node stores the path and schedules a
 * SourceOpenTask; the fragmented toggle rebuilds the tree model and remaps the stored selection.
 * Package-private static accessors at the end let the helper listeners and tasks reach the private
 * fields and methods.
 */
package com.evbevex.clover.reporters.jfc;

import com.evbevex.clover.LogConfig;
import com.evbevex.clover.Logger;
import com.evbevex.clover.context.CoverageContext;
import com.evbevex.clover.reporters.jfc.actions.ExportAction;
import com.evbevex.clover.reporters.jfc.actions.ReloadAction;
import com.evbevex.clover.reporting.jfc.CoverageTree;
import com.evbevex.clover.reporting.jfc.CoverageTree.NodeWrapper;
import com.evbevex.clover.reporting.jfc.DetailPanel;
import com.evbevex.clover.reporting.jfc.IconLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * the main GUI app for viewing coverage db's.
 *
 */
public class Viewer extends JFrame {
    /** Logging convenience */
    private static Logger logger = Logger.getInstance();
    /**
     * Preferred content size; the inner split (400 wide) and the source panel (600 wide) add up to
     * WIDTH, and both use HEIGHT.
     */
    private static final int WIDTH = 1000;
    private static final int HEIGHT = 700;
    /**
     * Assigned by buildSourcePanel during construction; setOptions and SourceOpenTask expect it to
     * be set.
     */
    private SourcePanel sourcePanel;
    private DetailPanel detailPanel;

    /**
     * Built once in buildTreePanel; refreshTree swaps its model rather than replacing the JTree.
     */
    private JTree tree;
    private final CoverageTree coverageTree;
    /**
     * Last path added to the tree selection. It is null before any selection, or after remapPath
     * finds no match; refreshTree uses it to choose between restoring a selection and showing the
     * root's totals.
     */
    private TreePath selectedPath;
    /**
     * Each dialog is created on first use and reused afterwards.
     */
    private ReportDialog reportDialog = null;
    private AboutDialog aboutDialog = null;
    private SettingsDialog settingsDialog = null;
    private CoverageContext context = null;
    private ViewerOptions options;
    /**
     * Whether the tree is built fragmented; passed to every buildTree call and changed only
     * through setFragmented.
     */
    private boolean fragmented = false;

    public Viewer(ViewerOptions options) {
        this.options = options;
        LogConfig.setLevel(Logger.WARN);
        StatusBar statusBar = new StatusBar();
        // The interceptor given here sends info messages to the status bar and other levels on to
        // the static logger.
        LogConfig.init(new StatusBarLogInterceptor(statusBar, logger));

        context = new CoverageContext(options.getDatabase());
        // Built while fragmented is still false, so the first tree is unfragmented; the refresh
        // period is converted to milliseconds.
        coverageTree = new CoverageTree("project", options.getDatabase(), options.getRefreshPeriod().getValueInMillis(), context, fragmented, null, true, options.getDisplayOption());

        buildMenuBar();
        setIconImage(IconLoader.load("logo32px.gif", "icon").getImage());
        JPanel contentPanel = new JPanel();

        addWindowListener(new ViewerWindowListener(this));

        contentPanel.setLayout(new BorderLayout());
        contentPanel.setPreferredSize(new Dimension(WIDTH, HEIGHT));
        // Arguments are evaluated left to right, so buildTreePanel assigns tree before
        // createDetailPanel assigns detailPanel; both exist before FrameInitializer triggers the
        // first selection.
        JSplitPane innerSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, buildTreePanel(),
                createDetailPanel().getPanel());
        JSplitPane outerSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, innerSplit, buildSourcePanel());
        innerSplit.setPreferredSize(new Dimension(400, HEIGHT));
        // A zero minimum size lets the outer divider move all the way to either side.
        innerSplit.setMinimumSize(new Dimension(0, 0));
        contentPanel.add(outerSplit, BorderLayout.CENTER);
        contentPanel.add(statusBar, BorderLayout.SOUTH);

        // try to ensure that the layout is created on the swing event dispatching thread
        SwingUtilities.invokeLater(new FrameInitializer(this, contentPanel, outerSplit, innerSplit));
    }

    /**
     * With exit-on-close set, as mainImpl does, the JVM ends with status 0; otherwise any thread
     * waiting on this Viewer's monitor is woken.
     */
    private void quit() {
        if (options.isExitOnClose()) {
            System.exit(0);
        } else {
            synchronized (this) {
                this.notifyAll();
            }
        }
    }

    private void buildMenuBar() {
        JMenuBar mb = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        fileMenu.setMnemonic(KeyEvent.VK_F);

        JMenu help = new JMenu("Help");
        help.setMnemonic(KeyEvent.VK_H);

        JMenuItem exit = new JMenuItem("Exit", KeyEvent.VK_X);
        // Alt+F4 triggers Exit from the keyboard.
        exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK));

        JMenuItem report = new JMenuItem("Generate other reports...", KeyEvent.VK_G);
        JMenuItem settings = new JMenuItem("Settings...", KeyEvent.VK_S);
        JMenuItem about = new JMenuItem("About", KeyEvent.VK_A);

        fileMenu.add(report);
        fileMenu.add(settings);
        fileMenu.addSeparator();
        fileMenu.add(exit);

        help.add(about);
        mb.add(fileMenu);
        mb.add(help);

        setJMenuBar(mb);

        // The frame is disposed before quit runs, so when exit-on-close is off the window is
        // already gone by the time waiting threads wake.
        exit.addActionListener(new ActionListener() {
            private final Viewer viewer = Viewer.this;

            public void actionPerformed(ActionEvent e) {
                viewer.dispose();
                quitViewer(viewer);
            }
        });

        settings.addActionListener(new ActionListener() {
            private final Viewer viewer = Viewer.this;

            public void actionPerformed(ActionEvent e) {
                showSettingsDialog(viewer);
            }
        });

        report.addActionListener(new ReportGeneratorListener(this));

        about.addActionListener(new AboutListener(this));
    }

    private void showAboutDialog() {
        if (aboutDialog == null) {
            aboutDialog = new AboutDialog(this);
        }
        aboutDialog.show();
    }

    private void showReportDialog() {
        if (reportDialog == null) {
            // The dialog gets the database from the options that are current when it is first
            // opened.
            reportDialog = new ReportDialog(this, options.getDatabase());
        }
        reportDialog.show();
    }

    private void showSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = new SettingsDialog(this);
        }
        settingsDialog.show();
    }

    private DetailPanel createDetailPanel() {
        detailPanel = new DetailPanel();
        return detailPanel;
    }

    /**
     * builds the panel with the fragmented view toggle and the reload and export buttons
     */
    private JPanel buildButtonPanel() {
        // These commands must match the strings FragmentToggleListener compares against.
        String fragVal = "f";
        String unfragVal = "u";

        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        /* radio button view toggle */
        ButtonGroup bg = new ButtonGroup();
        // One listener serves both buttons and tells them apart by action command; the button
        // group allows only one selection, and the initial states come from fragmented and its
        // negation.
        FragmentToggleListener toggleListener = new FragmentToggleListener(this);
        JRadioButton frag = new JRadioButton(IconLoader.load("fragment.gif", "fragged"));
        frag.setFocusPainted(false);
        frag.setBorderPainted(true);
        frag.setContentAreaFilled(false);
        frag.setActionCommand(fragVal);
        frag.setSelected(fragmented);
        frag.setHorizontalAlignment(SwingConstants.CENTER);
        frag.addActionListener(toggleListener);
        bg.add(frag);
        JRadioButton unfrag = new JRadioButton(IconLoader.load("unfragment.gif", "unfragged"));
        unfrag.setFocusPainted(false);
        unfrag.setBorderPainted(true);
        unfrag.setContentAreaFilled(false);
        unfrag.setActionCommand(unfragVal);
        unfrag.setSelected(!fragmented);
        unfrag.setHorizontalAlignment(SwingConstants.CENTER);
        unfrag.addActionListener(toggleListener);
        bg.add(unfrag);

        JButton export = new JButton(new ExportAction(this));
        JButton reload = new JButton(new ReloadAction(this));

        leftPanel.add(frag);
        leftPanel.add(unfrag);
        leftPanel.add(reload);
        leftPanel.add(export);
        p.add(leftPanel, BorderLayout.WEST);
        p.add(new JLabel(IconLoader.load("title.gif", "title")), BorderLayout.EAST);
        return p;
    }

    public ViewerOptions getOptions() {
        return options;
    }

    /**
     * Also pushes the options into the source panel, so it relies on construction having finished.
     */
    public void setOptions(ViewerOptions options) {
        this.options = options;
        sourcePanel.setOptions(options);
    }

    /**
     * Rebuilds the model from coverageTree with the current fragmented flag. Old TreePath objects
     * point at nodes of the replaced model, so the stored path is translated with remapPath, then
     * reselected and scrolled into view when a match exists. With no stored path, the detail panel
     * shows the root node's coverage instead.
     */
    public void refreshTree() {
        TreeModel model = new DefaultTreeModel(coverageTree.buildTree(fragmented));
        tree.setModel(model);

        if (selectedPath != null) {
            selectedPath = coverageTree.remapPath(selectedPath);
            if (selectedPath != null) {
                tree.setSelectionPath(selectedPath);
                tree.scrollPathToVisible(selectedPath);
            }
        } else {
            // The root is expected to be a DefaultMutableTreeNode whose user object is a
            // NodeWrapper; anything else fails the casts.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) model.getRoot();
            NodeWrapper w = (NodeWrapper) node.getUserObject();
            detailPanel.update(w.getCoverage(), w.getClassInfo());
        }
    }

    /**
     * Only reloads CoverageTree's data; the JTree keeps its current model until refreshTree runs.
     */
    public void reloadModel() {
        coverageTree.reload();
    }

    public int getDefaultMode() {
        return 0;
    }

    /**
     * Keeps this field and the coverage tree's context the same.
     */
    public void setContext(CoverageContext context) {
        this.context = context;
        coverageTree.setContext(this.context);
    }

    public CoverageContext getContext() {
        return context;
    }

    public CoverageTree getCoverageTree() {
        return coverageTree;
    }

    private JPanel buildTreePanel() {
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        tree = new JTree(coverageTree.buildTree(fragmented));
        // Makes selections set in code, by refreshTree or by the popup's Open action, expand their
        // parent nodes so the row becomes visible.
        tree.setExpandsSelectedPaths(true);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            private final Viewer viewer = Viewer.this;

            public void valueChanged(TreeSelectionEvent treeSelectionEvent) {
                // Removal events are skipped, such as the one clearSelection fires in the popup's
                // Open action; only the add that follows it opens the node.
                if (treeSelectionEvent.isAddedPath()) {
                    setSelectedPath(viewer, treeSelectionEvent.getPath());
                    // Paths without a wrapper yield null and open nothing.
                    NodeWrapper node = CoverageTree.wrapperFor(getSelectedPath(viewer));
                    if (node != null) {
                        openSource(viewer, node);
                    }
                }
            }
        });
        tree.addMouseListener(new PopupMouseListener(this));

        p.add(new JScrollPane(tree), BorderLayout.CENTER);
        p.add(buildButtonPanel(), BorderLayout.SOUTH);
        return p;
    }

    /**
     * Uses the row closest to the point, so a right-click below the last row maps to the last row;
     * a null path gives a null result.
     */
    private NodeWrapper findNodeAt(Point point) {
        TreePath path = tree.getClosestPathForLocation(point.x, point.y);
        if (path == null) return null;
        return CoverageTree.wrapperFor(path);
    }

    private void showNodeMenu(NodeWrapper node) {
        // Scans the visible rows for the one holding this exact wrapper, compared by identity. A
        // node inside a collapsed branch has no row, so no menu appears for it.
        for (int row = 0; row < tree.getRowCount(); row++) {
            final TreePath path = tree.getPathForRow(row);
            if (CoverageTree.wrapperFor(path) == node) {
                JPopupMenu menu = new JPopupMenu();
                JMenuItem open = new JMenuItem("Open " + node);
                open.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Opens the node as a selection does, even when it is selected already.
                        tree.clearSelection();
                        tree.setSelectionPath(path);
                    }
                });
                menu.add(open);
                Rectangle bounds = tree.getRowBounds(row);
                // Placing the menu at the row's bottom-left corner shows it just below the clicked
                // node.
                menu.show(tree, bounds.x, bounds.y + bounds.height);
                return;
            }
        }
    }

    /**
     * Posted to the event queue, so it runs after the current selection event has been fully
     * handled.
     */
    private void openSource(NodeWrapper node) {
        SwingUtilities.invokeLater(new SourceOpenTask(this, node));
    }

    /**
     * True only when both files are non-null, resolve to the same absolute path and share a
     * modification time. A file edited on disk since it was shown therefore counts as different
     * and is reopened with positioning.
     */
    private boolean isSameFile(File f1, File f2) {
        return f1 != null && f2 != null && f1.getAbsoluteFile().equals(f2.getAbsoluteFile()) && f1.lastModified() == f2.lastModified();
    }

    private SourcePanel buildSourcePanel() {
        sourcePanel = new SourcePanel();
        sourcePanel.setPreferredSize(new Dimension(600, HEIGHT));
        sourcePanel.setMinimumSize(new Dimension(0, 0));
        return sourcePanel;
    }

    /**
     * Exits only on failure; on success main returns while the UI keeps running on the Swing event
     * thread.
     */
    public static void main(String args[]) {
        int status = mainImpl(args);
        if (status != 0) {
            System.exit(status);
        }
    }

    /**
     * Returns 1 when there are no arguments. A single argument is taken as the database path; two
     * or more are handed to parseArgs, and a false result returns 1. Otherwise the viewer is
     * created with exit-on-close set and 0 is returned.
     */
    public static int mainImpl(String args[]) {
        LogConfig.init(logger);
        if (args.length < 1) {
            logger.error("Coverage database not specified.");
            return 1;
        }

        ViewerOptions options = ViewerOptions.create();
        if (args.length == 1) {
            options.setDatabase(args[0]);
        } else {
            if (!options.parseArgs(args)) {
                return 1;
            }
        }

        options.setExitOnClose(true);
        new Viewer(options);
        return 0;
    }

    /**
     * Static accessors from here on give the package's listeners and tasks access to the private
     * state and methods of a given Viewer.
     */
    static void quitViewer(Viewer viewer) {
        viewer.quit();
    }

    static JTree getTree(Viewer viewer) {
        return viewer.tree;
    }

    static void showSettingsDialog(Viewer viewer) {
        viewer.showSettingsDialog();
    }

    static void showReportDialog(Viewer viewer) {
        viewer.showReportDialog();
    }

    static void showAboutDialog(Viewer viewer) {
        viewer.showAboutDialog();
    }

    static boolean isFragmented(Viewer viewer) {
        return viewer.fragmented;
    }

    /**
     * Only stores the flag and returns it. The tree changes only when refreshTree is called
     * afterwards, as FragmentToggleListener does.
     */
    static boolean setFragmented(Viewer viewer, boolean newVal) {
        viewer.fragmented = newVal;
        return newVal;
    }

    static TreePath setSelectedPath(Viewer viewer, TreePath treePath) {
        viewer.selectedPath = treePath;
        return treePath;
    }

    static TreePath getSelectedPath(Viewer viewer) {
        return viewer.selectedPath;
    }

    static void openSource(Viewer viewer, NodeWrapper node) {
        viewer.openSource(node);
    }

    static NodeWrapper findNodeAt(Viewer viewer, Point point) {
        return viewer.findNodeAt(point);
    }

    static void showNodeMenu(Viewer viewer, NodeWrapper node) {
        viewer.showNodeMenu(node);
    }

    static SourcePanel getSourcePanel(Viewer viewer) {
        return viewer.sourcePanel;
    }

    static CoverageTree getCoverageTree(Viewer viewer) {
        return viewer.coverageTree;
    }

    static boolean isSameFile(Viewer viewer, File f1, File f2) {
        return viewer.isSameFile(f1, f2);
    }

    static ViewerOptions getOptions(Viewer viewer) {
        return viewer.options;
    }

    static DetailPanel getDetailPanel(Viewer viewer) {
        return viewer.detailPanel;
    }

    /**
     * Sends info messages to the status bar instead of the wrapped logger. All other levels go
     * to the delegate unchanged.
     */
    static class StatusBarLogInterceptor extends Logger {

        private final Logger delegate;
        private StatusBar statusBar;

        public StatusBarLogInterceptor(StatusBar statusBar, Logger delegate) {
            this.statusBar = statusBar;
            this.delegate = delegate;
        }

        /**
         * The level is compared for equality with INFO, so only that level goes to the status bar,
         * and its Throwable is dropped. Every other level is passed on with its message and
         * Throwable intact.
         */
        public void log(int level, String msg, Throwable t) {
            if (level == Logger.INFO) {
                statusBar.showMessage(msg);
            } else {
                delegate.log(level, msg, t);
            }
        }
    }
}
