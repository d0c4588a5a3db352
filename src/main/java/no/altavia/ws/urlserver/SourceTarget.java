/*
 * Serializable bean for one target of a job, holding the subsource's name, URI, configuration text
 * and numeric subsource id; the setters store values as given with no checks, so an unset
 * subsourceId reads as 0 and the unset string fields read as null.
 */
package no.altavia.ws.urlserver;

import java.io.Serializable;

/**
 * One target of a job: a subsource's name, URI and configuration XML.
 */
public class SourceTarget implements Serializable {

    private String name;
    private String uri;
    private String configuration;
    private int subsourceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getConfiguration() {
        return configuration;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    public int getSubsourceId() {
        return subsourceId;
    }

    public void setSubsourceId(int subsourceId) {
        this.subsourceId = subsourceId;
    }
}
