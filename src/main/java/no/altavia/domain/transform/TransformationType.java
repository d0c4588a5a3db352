package no.altavia.domain.transform;

/**
 * The kind of a transformation: "XSLT", "XQUERY" or "XSLT-LEG".
 */
public class TransformationType {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
