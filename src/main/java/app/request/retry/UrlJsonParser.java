/*
 * A JsonParser variant that takes a base URL string when constructed.
 */
package app.request.retry;

public abstract class UrlJsonParser extends JsonParser {
    public UrlJsonParser(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private String baseUrl;
}
