package com.evbevex.clover;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * What the coverage database says of one element: a class with its source file, start line,
 * element counts and line hits, or a package or the project, which have none of their own.
 */
public class ElementInfo {
    private final boolean isClass;
    private final String pkg;
    private final String name;
    private final File containingFile;
    private final int startLine;
    private final int covered;
    private final int total;
    private final Map<Integer, Integer> lineHits;

    public ElementInfo(String pkg, String name, File containingFile, int startLine, int covered, int total,
                       Map<Integer, Integer> lineHits) {
        this.isClass = true;
        this.pkg = pkg;
        this.name = name;
        this.containingFile = containingFile;
        this.startLine = startLine;
        this.covered = covered;
        this.total = total;
        this.lineHits = lineHits;
    }

    /**
     * A package (pkg is its full name) or, with a null pkg, the project.
     */
    public ElementInfo(String pkg, String name) {
        this.isClass = false;
        this.pkg = pkg;
        this.name = name;
        this.containingFile = null;
        this.startLine = 0;
        this.covered = 0;
        this.total = 0;
        this.lineHits = Collections.emptyMap();
    }

    public boolean isClass() {
        return isClass;
    }

    public String getPackage() {
        return pkg;
    }

    public String getName() {
        return name;
    }

    public File getContainingFile() {
        return containingFile;
    }

    public int getStartLine() {
        return startLine;
    }

    public int getCovered() {
        return covered;
    }

    public int getTotal() {
        return total;
    }

    public Map<Integer, Integer> getLineHits() {
        return lineHits;
    }

    /**
     * True when both stand for the same class, package or project.
     */
    public boolean isSameElement(ElementInfo other) {
        return isClass == other.isClass && String.valueOf(pkg).equals(String.valueOf(other.pkg))
                && (!isClass || name.equals(other.name));
    }
}
