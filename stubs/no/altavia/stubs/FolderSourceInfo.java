/*
 * Stand-in for the source information service of the wider system, which this code does not
 * hold. It reads transformations from the folder that the setting stub.transformations names,
 * and keeps the last article read of each newsgroup subsource while it runs.
 */
package no.altavia.stubs;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import no.altavia.domain.source.NntpLastArticle;
import no.altavia.domain.transform.Transformation;
import no.altavia.domain.transform.TransformationType;
import no.altavia.ws.da.SourceInfoService;

/**
 * Transformation <code>n</code> is the file <code>n.xslt</code>, <code>n.xquery</code> or
 * <code>n.xslt-leg</code>; its ending gives its type. A missing one is null.
 */
public class FolderSourceInfo implements SourceInfoService {

    private static final String[] TYPES = {"XSLT", "XQUERY", "XSLT-LEG"};

    private final File folder;
    private final Map<Integer, NntpLastArticle> lastArticles = new HashMap<Integer, NntpLastArticle>();

    public FolderSourceInfo(Properties settings) {
        folder = new File(settings.getProperty("stub.transformations"));
    }

    public Transformation getTransformation(int id) {
        for (String type : TYPES) {
            File file = new File(folder, id + "." + type.toLowerCase());
            if (file.isFile()) {
                try {
                    Transformation t = new Transformation();
                    TransformationType tt = new TransformationType();
                    tt.setName(type);
                    t.setTransformationId(id);
                    t.setTransformationType(tt);
                    t.setTransformation(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
                    return t;
                } catch (Exception e) {
                    throw new IllegalStateException("Unable to read transformation " + file, e);
                }
            }
        }
        return null;
    }

    public synchronized NntpLastArticle getLastArticleForSubSource(int subsourceId) {
        NntpLastArticle last = lastArticles.get(subsourceId);
        if (last == null) {
            last = new NntpLastArticle();
            lastArticles.put(subsourceId, last);
        }
        return last;
    }

    public synchronized void updateLastArticle(int subsourceId, int sourceId, int lastArticle) {
        getLastArticleForSubSource(subsourceId).setArticleNumber(lastArticle);
    }
}
