package com.evbevex.clover;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * A source file's lines, with the hit count of each line that the coverage database has one for.
 */
public class SourceFile {
    private final File file;
    private final List<String> lines;
    private final Map<Integer, Integer> hits;

    public SourceFile(File file, List<String> lines, Map<Integer, Integer> hits) {
        this.file = file;
        this.lines = lines;
        this.hits = hits;
    }

    public File getFile() {
        return file;
    }

    public int getLineCount() {
        return lines.size();
    }

    /**
     * @param line 1-based
     */
    public String getLine(int line) {
        return lines.get(line - 1);
    }

    /**
     * @param line 1-based
     * @return the line's hit count, or null when the line has none
     */
    public Integer getHits(int line) {
        return hits.get(line);
    }
}
