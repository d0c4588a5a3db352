package no.altavia.commons.net.cookies;

/**
 * A cookie filter, configured as <code>TYPE;value</code>: cookies whose name (NAME) or domain
 * (DOMAIN) equals the value, ignoring case, are removed.
 */
public class CookieFilter {

    private final CookieFilterType type;
    private final String mustMatch;

    public CookieFilter(CookieFilterType type, String mustMatch) {
        this.type = type;
        this.mustMatch = mustMatch;
    }

    public CookieFilterType getType() {
        return type;
    }

    public String getMustMatch() {
        return mustMatch;
    }
}
