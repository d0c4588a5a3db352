package com.evbevex.clover.reporting.jfc;

import com.evbevex.clover.ElementInfo;
import com.evbevex.clover.Logger;
import com.evbevex.clover.SourceFile;
import com.evbevex.clover.context.CoverageContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Builds the viewer's tree from a coverage database: the project, its packages and their classes,
 * each node holding a {@link NodeWrapper}.
 */
public class CoverageTree {
    public static final String DISPLAY_PERCENT = "percent";
    public static final String DISPLAY_COUNT = "count";

    private final String name;
    private final String database;
    private final long refreshMillis;
    private final String packagePrefix;
    private final boolean sorted;
    private final String displayOption;
    private CoverageContext context;
    private List<ElementInfo> classes;
    private long lastRead;
    private DefaultMutableTreeNode lastTree;

    /**
     * @param refreshMillis buildTree re-reads the database when this much time has passed since
     *                      the last read; 0: only reload does
     * @param fragmented    the first mode; buildTree is told the mode each time
     * @param packagePrefix only packages starting with it are shown; null: all
     * @param sorted        packages and classes by name, else in the database's order
     * @param displayOption {@link #DISPLAY_PERCENT} or {@link #DISPLAY_COUNT}
     */
    public CoverageTree(String name, String database, long refreshMillis, CoverageContext context,
                        boolean fragmented, String packagePrefix, boolean sorted, String displayOption) {
        this.name = name;
        this.database = database;
        this.refreshMillis = refreshMillis;
        this.context = context;
        this.packagePrefix = packagePrefix;
        this.sorted = sorted;
        this.displayOption = displayOption;
    }

    public void setContext(CoverageContext context) {
        this.context = context;
    }

    /**
     * Re-reads the database. One that cannot be read is logged and shows as an empty project.
     */
    public void reload() {
        lastRead = System.currentTimeMillis();
        try {
            classes = context.readClasses();
            Logger.getInstance().info("Read " + classes.size() + " classes from " + database);
        } catch (IOException e) {
            classes = new ArrayList<ElementInfo>();
            Logger.getInstance().error("Unable to read coverage database " + database + ": " + e.getMessage());
        }
    }

    /**
     * @param fragmented package names split at the dots into nested nodes, else one node a package
     */
    public DefaultMutableTreeNode buildTree(boolean fragmented) {
        if (classes == null || (refreshMillis > 0 && System.currentTimeMillis() - lastRead >= refreshMillis)) {
            reload();
        }
        List<ElementInfo> shown = new ArrayList<ElementInfo>();
        for (ElementInfo c : classes) {
            if (packagePrefix == null || c.getPackage().startsWith(packagePrefix)) {
                shown.add(c);
            }
        }
        if (sorted) {
            Collections.sort(shown, new Comparator<ElementInfo>() {
                public int compare(ElementInfo a, ElementInfo b) {
                    int byPackage = a.getPackage().compareTo(b.getPackage());
                    return byPackage != 0 ? byPackage : a.getName().compareTo(b.getName());
                }
            });
        }
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(new NodeWrapper(new ElementInfo(null, name), displayOption));
        Map<String, DefaultMutableTreeNode> packages = new HashMap<String, DefaultMutableTreeNode>();
        for (ElementInfo c : shown) {
            packageNode(root, packages, c.getPackage(), fragmented)
                    .add(new DefaultMutableTreeNode(new NodeWrapper(c, displayOption)));
        }
        sum(root);
        lastTree = root;
        return root;
    }

    private DefaultMutableTreeNode packageNode(DefaultMutableTreeNode root, Map<String, DefaultMutableTreeNode> packages,
                                               String pkg, boolean fragmented) {
        DefaultMutableTreeNode node = packages.get(pkg);
        if (node == null) {
            int dot = pkg.lastIndexOf('.');
            DefaultMutableTreeNode parent = fragmented && dot > 0 ? packageNode(root, packages, pkg.substring(0, dot), true) : root;
            node = new DefaultMutableTreeNode(new NodeWrapper(new ElementInfo(pkg, fragmented ? pkg.substring(dot + 1) : pkg), displayOption));
            parent.add(node);
            packages.put(pkg, node);
        }
        return node;
    }

    private static Coverage sum(DefaultMutableTreeNode node) {
        NodeWrapper w = (NodeWrapper) node.getUserObject();
        for (int i = 0; i < node.getChildCount(); i++) {
            Coverage child = sum((DefaultMutableTreeNode) node.getChildAt(i));
            w.coverage = new Coverage(w.coverage.getCovered() + child.getCovered(), w.coverage.getTotal() + child.getTotal());
        }
        return w.coverage;
    }

    /**
     * The tree that buildTree built last, or null before the first build.
     */
    public DefaultMutableTreeNode getLastTree() {
        return lastTree;
    }

    /**
     * The path to the same element in the tree built last, or null when it is not there.
     */
    public TreePath remapPath(TreePath path) {
        NodeWrapper old = wrapperFor(path);
        if (old == null || lastTree == null) {
            return null;
        }
        Enumeration<?> nodes = lastTree.depthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (((NodeWrapper) node.getUserObject()).getClassInfo().isSameElement(old.getClassInfo())) {
                return new TreePath(node.getPath());
            }
        }
        return null;
    }

    public static NodeWrapper wrapperFor(TreePath path) {
        if (path == null) {
            return null;
        }
        return (NodeWrapper) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }

    /**
     * The file's lines with the hits that the database's classes in it have.
     */
    public SourceFile getSourceFile(File file) throws IOException {
        List<String> lines = new ArrayList<String>();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            in.close();
        }
        Map<Integer, Integer> hits = new HashMap<Integer, Integer>();
        for (ElementInfo c : classes) {
            if (c.getContainingFile().getAbsoluteFile().equals(file.getAbsoluteFile())) {
                hits.putAll(c.getLineHits());
            }
        }
        return new SourceFile(file, lines, hits);
    }

    /**
     * Covered and total element counts.
     */
    public static class Coverage {
        private final int covered;
        private final int total;

        public Coverage(int covered, int total) {
            this.covered = covered;
            this.total = total;
        }

        public int getCovered() {
            return covered;
        }

        public int getTotal() {
            return total;
        }

        /**
         * "80.0%" or "8/10"; "-" for percent of nothing.
         */
        public String format(String displayOption) {
            if (DISPLAY_COUNT.equals(displayOption)) {
                return covered + "/" + total;
            }
            return total == 0 ? "-" : String.format("%.1f%%", 100.0 * covered / total);
        }
    }

    public static class NodeWrapper {
        private final ElementInfo info;
        private final String displayOption;
        private Coverage coverage;

        NodeWrapper(ElementInfo info, String displayOption) {
            this.info = info;
            this.displayOption = displayOption;
            this.coverage = new Coverage(info.getCovered(), info.getTotal());
        }

        public Coverage getCoverage() {
            return coverage;
        }

        public ElementInfo getClassInfo() {
            return info;
        }

        public String toString() {
            return info.getName() + " (" + coverage.format(displayOption) + ")";
        }
    }
}
