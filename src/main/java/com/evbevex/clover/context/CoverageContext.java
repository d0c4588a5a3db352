package com.evbevex.clover.context;

import com.evbevex.clover.ElementInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A coverage database: a UTF-8 text file, one line per class, its fields separated by tabs:
 * package, class name, source path (relative to the database's folder), start line, covered
 * elements, total elements, and the line hits as <code>line:hits</code> pairs separated by commas.
 * Blank lines and lines starting with <code>#</code> are passed over.
 */
public class CoverageContext {
    private final File database;

    public CoverageContext(String database) {
        this.database = new File(database);
    }

    public List<ElementInfo> readClasses() throws IOException {
        List<ElementInfo> classes = new ArrayList<ElementInfo>();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(database), "UTF-8"));
        try {
            String line;
            int lineNo = 0;
            while ((line = in.readLine()) != null) {
                lineNo++;
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t", -1);
                try {
                    Map<Integer, Integer> hits = new HashMap<Integer, Integer>();
                    for (String pair : f[6].split(",")) {
                        if (pair.trim().length() > 0) {
                            String[] lh = pair.split(":");
                            hits.put(Integer.valueOf(lh[0].trim()), Integer.valueOf(lh[1].trim()));
                        }
                    }
                    classes.add(new ElementInfo(f[0], f[1], new File(database.getAbsoluteFile().getParentFile(), f[2]),
                            Integer.parseInt(f[3]), Integer.parseInt(f[4]), Integer.parseInt(f[5]), hits));
                } catch (RuntimeException e) {
                    throw new IOException(database + ", line " + lineNo + ": not a class record: " + line, e);
                }
            }
        } finally {
            in.close();
        }
        return classes;
    }
}
