package no.altavia.subsourcecrawler.config;

import no.altavia.customcrawler.config.interfaces.CrawlerConfig;

/**
 * Configuration class for the subsourcecrawler (crawling of threads from external sources)
 */
public class SubsourceCrawlerConfig implements CrawlerConfig {

    private String[] searchParameters;

    private String baseUrl;

    private String[] removeParameters;

    private String uriPattern;

    private String userAgent;

    private String htmlCleaner;

    /**
     * Defaults to 0 when not configured.
     */
    private int errorsAllowed;

    private String subsourceUriPattern;

    private String sourceName;

    /**
     * Defaults to "" so the getter is non-null unless null is set explicitly.
     */
    private String urlAddon = "";

    private String firstUrl;

    private String inputEncoding;

    private String urlTransformation = null;

    /**
     * @return the baseUrl
     */
    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * @param baseUrl
     *            the baseUrl to set
     */
    @Override
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * @return the searchParameters
     */
    @Override
    public String[] getSearchParameters() {
        return searchParameters;
    }

    /**
     * @param searchParameters
     *            the searchParameters to set
     */
    @Override
    public void setSearchParameters(String[] searchParameters) {
        this.searchParameters = searchParameters;
    }

    /**
     * @return the removeParameters
     */
    @Override
    public String[] getRemoveParameters() {
        return removeParameters;
    }

    /**
     * @param removeParameters
     *            the removeParameters to set
     */
    @Override
    public void setRemoveParameters(String[] removeParameters) {
        this.removeParameters = removeParameters;
    }

    /**
     * @return the uriPattern
     */
    @Override
    public String getUriPattern() {
        return uriPattern;
    }

    /**
     * @param uriPattern
     *            the uriPattern to set
     */
    @Override
    public void setUriPattern(String uriPattern) {
        this.uriPattern = uriPattern;
    }

    /**
     * @return the userAgent
     */
    @Override
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * @param userAgent
     *            the userAgent to set
     */
    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * @return the htmlCleaner
     */
    @Override
    public String getHtmlCleaner() {
        return htmlCleaner;
    }

    /**
     * @param htmlCleaner
     *            the htmlCleaner to set
     */
    @Override
    public void setHtmlCleaner(String htmlCleaner) {
        this.htmlCleaner = htmlCleaner;
    }

    /**
     * @return the errorsAllowed
     */
    @Override
    public int getErrorsAllowed() {
        return errorsAllowed;
    }

    /**
     * @param errorsAllowed
     *            the errorsAllowed to set
     */
    @Override
    public void setErrorsAllowed(int errorsAllowed) {
        this.errorsAllowed = errorsAllowed;
    }

    /**
     * @return the subsourceUriPattern
     */
    public String getSubsourceUriPattern() {
        return subsourceUriPattern;
    }

    /**
     * @param subsourceUriPattern
     *            the subsourceUriPattern to set
     */
    public void setSubsourceUriPattern(String subsourceUriPattern) {
        this.subsourceUriPattern = subsourceUriPattern;
    }

    /**
     * Builds the search parameters from the URI pattern: the base URL is removed and the rest is split at the
     * placeholders and the query mark.
     */
    public void generateParameters() {
        // Needs both uriPattern and baseUrl set first, or a NullPointerException is thrown.
        // baseUrl is removed as literal text, and every occurrence is removed, not only a leading
        // one.
        String withoutForumurl = uriPattern.replace(baseUrl, "");
        // Each placeholder becomes '|' so that the split below cuts the pattern at it.
        withoutForumurl = withoutForumurl.replaceAll("\\$\\{integer\\}", "|");
        withoutForumurl = withoutForumurl.replaceAll("\\$\\{string\\}", "|");
        withoutForumurl = withoutForumurl.replaceAll("\\$\\{all\\}", "|");
        // The greedy ".*" collapses everything from the first ${orstart} to the last ${orend} into
        // one separator, including any text between several such groups.
        withoutForumurl = withoutForumurl.replaceAll("\\$\\{orstart\\}*.*\\$\\{orend\\}", "|");
        String[] splitted = withoutForumurl.split("\\||\\?");
        // A remainder made only of separators, such as a bare "${integer}", splits to an empty
        // array. Keeping one empty string means callers always get at least one element.
        if (splitted.length == 0) {
            splitted = new String[] { "" };
        }
        // Overwrites any value given through setSearchParameters.
        searchParameters = splitted;
    }

    /**
     * @return the sourceName
     */
    @Override
    public String getSourceName() {
        return sourceName;
    }

    /**
     * @param sourceName
     *            the sourceName to set
     */
    @Override
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;

    }

    /**
     * @return the urlAddon
     */
    @Override
    public String getUrlAddon() {
        return urlAddon;
    }

    /**
     * @param urlAddon
     *            the urlAddon to set
     */
    @Override
    public void setUrlAddon(String urlAddon) {
        this.urlAddon = urlAddon;
    }

    /**
     * @return the firstUrl
     */
    @Override
    public String getFirstUrl() {
        return firstUrl;
    }

    /**
     * @param firstUrl
     *            the first url to set
     */
    @Override
    public void setFirstUrl(String firstUrl) {
        this.firstUrl = firstUrl;
    }

    /**
     * @return the inputEncoding
     */
    @Override
    public String getInputEncoding() {
        return inputEncoding;
    }

    /**
     * @param inputEncoding
     *            the inputEncoding to set
     */
    @Override
    public void setInputEncoding(String inputEncoding) {
        this.inputEncoding = inputEncoding;
    }

    /**
     * @return the Url transformation to use
     */
    public String getUrlTransformation() {
        return urlTransformation;
    }

    /**
     * @param urlTransformation
     *            the transformation to use on urls
     */
    public void setUrlTransformation(String urlTransformation) {
        this.urlTransformation = urlTransformation;
    }
}
