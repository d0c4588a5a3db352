package no.altavia.domain.xml.config;

/**
 * Log-in settings of a forum: the form's URL and method, the page to open first, the Groovy script that
 * gives the form fields, and the text that a successful log-in page holds.
 */
public class Login {

    private String method;
    private String script;
    private String successSearchString;
    private String url;
    private String initUrl;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getSuccessSearchString() {
        return successSearchString;
    }

    public void setSuccessSearchString(String successSearchString) {
        this.successSearchString = successSearchString;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInitUrl() {
        return initUrl;
    }

    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }
}
