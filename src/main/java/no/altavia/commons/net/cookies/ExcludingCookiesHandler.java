package no.altavia.commons.net.cookies;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;

/**
 * <p>
 * A {@link CookiesHandler} implementation that uses a filter to filter the
 * cookies. This implementation makes a copy of all cached cookies and put them
 * back into the <code>HttpClient</code> cache after they have been filtered.
 * The implementation needs to be configured with a resource location to load
 * the filter definition(s) from.
 * </p>
 * <p>
 * The default location used is
 * <code>classpath:/excludefilter.properties</code>. This implementation uses a
 * simple standard properties file to load the filter configurations from. The
 * filters needs to be configured as specified in {@link CookieFilter}. The
 * property values need to be of the form <code>type;mustmatch</code>, where
 * the type is <code>DOMAIN</code> or <code>NAME</code> (any other type is
 * treated as <code>NAME</code>). A cookie is excluded if its name or domain
 * equals the configured value, ignoring case.
 * </p>
 * <p>
 * The filters are loaded lazy.
 * </p>
 */
public class ExcludingCookiesHandler implements CookiesHandler {

    /**
     * This prefix is used to indentify classpath resources.
     */
    public static final String CLASSPATH_RESOURCE_PREFIX = "classpath:/";

    /**
     * The location of the cookie filter (resource location, path or classpath).
     */
    private String cookieFilterLocation = CLASSPATH_RESOURCE_PREFIX
            + "excludefilter.properties";

    /**
     * A list of the initialized filters, <code>null</code> upon startup.
     * Loaded lazy upon startup.
     */
    private List<CookieFilter> filters = null;

    /**
     * @return The current location of the cookie filter configuration file,
     *         e.g. <code>classpath:/excludefilter.properties</code> is this
     *         is a resource on the classpath.
     */
    public String getCookieFilterLocation() {
        return this.cookieFilterLocation;
    }

    /**
     * @param cookieFilterLocation The new location of the cookie filter
     *            configuration file, e.g.
     *            <code>classpath:/excludefilter.properties</code> is this is
     *            a resource on the classpath.
     */
    public void setCookieFilterLocation(String cookieFilterLocation) {
        this.cookieFilterLocation = cookieFilterLocation;
    }

    /**
     * {@inheritDoc}
     */
    public void handleCookies(HttpClient client) throws CookiesHandlerException {
        // Initiate the filters in case this hasn't happened before.
        if (filters == null) {
            // Filters load only on the first call. An IOException while reading the file, or an
            // invalid entry, leaves filters null, so the next call tries to load again.
            initialize();
        }
        // Do the filtering.
        final Cookie[] cookies = client.getState().getCookies();
        client.getState().clearCookies();
        for (Cookie cookie : cookies) {
            boolean exclude = false;
            // Run through all defined filters.
            for (CookieFilter cf : filters) {
                // The loop goes on after a match, so a single matching filter is enough to exclude
                // the cookie. Matching is whole-value and ignores case; a cookie with a null name
                // or domain never matches.
                if ((cf.getType() == CookieFilterType.NAME)
                        && cf.getMustMatch().equalsIgnoreCase(cookie.getName())) {
                    // We want to exclude this cookie
                    exclude = true;
                } else if ((cf.getType() == CookieFilterType.DOMAIN)
                        && cf.getMustMatch().equalsIgnoreCase(
                                cookie.getDomain())) {
                    // We want to exclude this cookie
                    exclude = true;
                }
            }
            // Re-insert the cookie if it isn't excluded.
            if (!exclude) {
                client.getState().addCookie(cookie);
            }
        }
    }

    /**
     * Initializes the filters from the cookie filter location.
     * @throws CookiesHandlerException In case of errors when reading the
     *             configuration.
     */
    protected void initialize() throws CookiesHandlerException {
        final Properties p = new Properties();
        try {
            if (cookieFilterLocation.startsWith(CLASSPATH_RESOURCE_PREFIX)) {
                // The substring keeps the leading slash: the prefix is 11 characters and the cut
                // is at 10, so "classpath:/excludefilter.properties" becomes
                // "/excludefilter.properties". Class.getResourceAsStream then treats it as
                // absolute from the classpath root, not relative to this package.
                try (InputStream in = getClass().getResourceAsStream(cookieFilterLocation.substring(CLASSPATH_RESOURCE_PREFIX.length() - 1))) {
                    p.load(in);
                }
            } else {
                // Any location without the classpath prefix is opened as a file system path.
                try (InputStream in = new FileInputStream(cookieFilterLocation)) {
                    p.load(in);
                }
            }
        } catch (IOException ex) {
            throw new CookiesHandlerException(
                    "Unable to load exclusion filter from the specified location ("
                            + this.cookieFilterLocation + ").", ex);
        }
        // Iterate through configuration and generate filters; they take effect only when all
        // entries are valid.
        final List<CookieFilter> loaded = new ArrayList<CookieFilter>();
        // Property keys only name the entries; only the values define filters.
        for (Map.Entry<Object, Object> entry : p.entrySet()) {
            // Validate input.
            final String value = (String) entry.getValue();
            final String[] config = value.split(";");
            // Exactly one ';' is required. "NAME;JSESSIONID" is accepted, while "NAME" and
            // "NAME;a;b" are rejected. "NAME;" is also rejected, because split drops the trailing
            // empty string.
            if (config.length != 2) {
                throw new CookiesHandlerException("Invalid entry found: "
                        + entry.getKey() + "=" + value);
            }
            // Setup the filter.
            CookieFilterType type = CookieFilterType.NAME;
            // This comparison is case-sensitive, so "domain;x" gives a NAME filter for "x".
            if (config[0].equals("DOMAIN")) {
                type = CookieFilterType.DOMAIN;
            }
            final CookieFilter filter = new CookieFilter(type, config[1]);
            loaded.add(filter);
        }
        filters = loaded;
    }
}
