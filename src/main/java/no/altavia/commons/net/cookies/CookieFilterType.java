package no.altavia.commons.net.cookies;

/**
 * What a {@link CookieFilter} compares: the cookie's name or its domain.
 */
public enum CookieFilterType {
    NAME, DOMAIN
}
