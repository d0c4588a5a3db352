/*
 * Holds settings for a web forum source: transformation ids, date parsing, input encoding, login,
 * request pacing, HTML cleanup mode, request distribution and three validation patterns. Most
 * values are plain properties with Java defaults. The locale starts at "en", URL parameter
 * stripping starts off, and cleanup starts at the jtidy constant. No setter checks its input, so a
 * cleanup string other than the two constants is stored as given.
 */
package no.altavia.domain.xml.config;

public class WebForumConfig {

    /**
     * Named values for htmlCleanup, with jtidy as the initial choice.
     */
    public static final String CLEANUP_JTIDY = "jtidy";
    public static final String CLEANUP_TAGSOUP = "tagsoup";

    /**
     * Initial value of dateLocale, which setDateLocale can replace.
     */
    public static final String DEFAULT_LOCALE = "en";

    /**
     * Both are int codes defaulting to 0, and this class attaches no meaning to them beyond the
     * number.
     */
    private int urlTransformation;
    private int threadTransformation;
    private String dateFormat;
    private String dateLocale = DEFAULT_LOCALE;
    private String specificInputEncoding;
    /**
     * 0 until set, and no range is checked here.
     */
    private int pageProcessingLimit;
    private Login login;

    private boolean stripUrlParameters = false;

    private String userAgent;

    /**
     * Both delays start at 0, and nothing here keeps the minimum at or below the maximum.
     */
    private int requestDelayMin;

    private int requestDelayMax;

    private String htmlCleanup = CLEANUP_JTIDY;

    private RequestDistribution requestDistribution;

    /**
     * The three patterns are held as strings, null until set, and nothing here compiles or checks
     * them.
     */
    private String uriValidatePattern;

    private String rootValidatePattern;

    private String authorValidatePattern;

    public String getAuthorValidatePattern() {
		return authorValidatePattern;
	}

	public void setAuthorValidatePattern(String authorValidatePattern) {
		this.authorValidatePattern = authorValidatePattern;
	}

	public String getRootValidatePattern() {
		return rootValidatePattern;
	}

	public void setRootValidatePattern(String rootValidatePattern) {
		this.rootValidatePattern = rootValidatePattern;
	}

	public String getUriValidatePattern() {
		return uriValidatePattern;
	}

	public void setUriValidatePattern(String uriValidatePattern) {
		this.uriValidatePattern = uriValidatePattern;
	}

	public RequestDistribution getRequestDistribution() {
        return requestDistribution;
    }

    public void setRequestDistribution(RequestDistribution requestDistribution) {
        this.requestDistribution = requestDistribution;
    }

    public String getHtmlCleanup() {
        return htmlCleanup;
    }

    public void setHtmlCleanup(String htmlCleanup) {
        this.htmlCleanup = htmlCleanup;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public Login getLogin() {
        return login;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    public int getPageProcessingLimit() {
        return pageProcessingLimit;
    }

    public void setPageProcessingLimit(int pageProcessingLimit) {
        this.pageProcessingLimit = pageProcessingLimit;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getSpecificInputEncoding() {
        return specificInputEncoding;
    }

    public void setSpecificInputEncoding(String specificInputEncoding) {
        this.specificInputEncoding = specificInputEncoding;
    }

    public int getThreadTransformation() {
        return threadTransformation;
    }

    public void setThreadTransformation(int threadTransformation) {
        this.threadTransformation = threadTransformation;
    }

    public int getUrlTransformation() {
        return urlTransformation;
    }

    public void setUrlTransformation(int urlTransformation) {
        this.urlTransformation = urlTransformation;
    }

    public boolean isStripUrlParameters() {
        return stripUrlParameters;
    }

    public void setStripUrlParameters(boolean stripUrlParameters) {
        this.stripUrlParameters = stripUrlParameters;
    }

    public int getRequestDelayMax() {
        return requestDelayMax;
    }

    public void setRequestDelayMax(int requestDelayMax) {
        this.requestDelayMax = requestDelayMax;
    }

    public int getRequestDelayMin() {
        return requestDelayMin;
    }

    public void setRequestDelayMin(int requestDelayMin) {
        this.requestDelayMin = requestDelayMin;
    }

    public String getDateLocale() {
        return dateLocale;
    }

    /**
     * Stores the locale name as given, so passing null replaces the "en" default with null.
     */
    public void setDateLocale(String dateLocale) {
        this.dateLocale = dateLocale;
    }
}
