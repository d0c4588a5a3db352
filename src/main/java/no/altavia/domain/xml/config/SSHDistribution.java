/*
 * A mutable bean of two strings, a target host and a replaceLocalhost value, both null until set
 * and stored unchanged by their setters.
 */
package no.altavia.domain.xml.config;

/**
 * Spreads a forum's requests through an SSH host.
 */
public class SSHDistribution {

    private String targetHost;
    private String replaceLocalhost;

    public String getTargetHost() {
        return targetHost;
    }

    public void setTargetHost(String targetHost) {
        this.targetHost = targetHost;
    }

    public String getReplaceLocalhost() {
        return replaceLocalhost;
    }

    public void setReplaceLocalhost(String replaceLocalhost) {
        this.replaceLocalhost = replaceLocalhost;
    }
}
