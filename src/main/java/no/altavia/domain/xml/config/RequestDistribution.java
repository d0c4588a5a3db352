/*
 * Groups an SSH distribution and an HTTP proxy distribution, each set and read on its own. Either
 * may stay null, and nothing here chooses between them.
 */
package no.altavia.domain.xml.config;

public class RequestDistribution {

    private SSHDistribution sshDistribution;
    private HttpProxyDistribution httpProxyDistribution;

    public HttpProxyDistribution getHttpProxyDistribution() {
        return httpProxyDistribution;
    }

    public void setHttpProxyDistribution(HttpProxyDistribution httpProxyDistribution) {
        this.httpProxyDistribution = httpProxyDistribution;
    }

    public SSHDistribution getSshDistribution() {
        return sshDistribution;
    }

    public void setSshDistribution(SSHDistribution sshDistribution) {
        this.sshDistribution = sshDistribution;
    }
}
