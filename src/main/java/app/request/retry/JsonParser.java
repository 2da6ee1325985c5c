/*
 * Fetches JSON over HTTP with HttpHelper and turns it into a JSONObject, or into a model through a
 * subclass's parseObject. Each public entry point stores the URL in requestUrl. fetchRaw then adds
 * the format=json query parameter, opens a stream and joins the lines of the body. Read and close
 * failures become PathUrlException, malformed JSON becomes DataException, and an empty body leaves
 * parseInto's fallback object as the result.
 */
package app.request.retry;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import app.util.HttpHelper;

public abstract class JsonParser {
    public final String jsonUrlFormat = "%s?format=json";
    public final String jsonUrlAmpFormat = "%s&format=json";
    public final String jsonFormatParam = "FORMAT=JSON";
    public final String mobilePagePath = "api/mobilepage";

    /**
     * The entry points set this, fetchRaw rewrites it with the format parameter, and the log lines
     * read it.
     */
    protected String requestUrl = "";

    /**
     * Once this is false, it stays false for the life of the instance.
     */
    private boolean appendFormat = true;

    private JSONObject fetchJson(final String requestUrl, final List headers, final JSONObject body) throws DataException, PathUrlException {
        try {
            this.requestUrl = requestUrl;

            String json = fetchRaw(headers, body);

            // An empty body, including the one returned for a null stream, throws JSONException
            // here and surfaces as DataException.
            return new JSONObject(json);
        } catch (JSONException e) {
            Logger.errorWithCause("JsonParser", String.format("Url: %s", requestUrl), e);
            throw new DataException(e);
        }
    }

    private String appendJsonFormat(final String url) {
        String processedUrl = url;

        // once a mobilepage url is seen, the format parameter is no longer appended
        if (url.contains(mobilePagePath))
            appendFormat = false;

        // The test ignores case. "a?x=1" becomes "a?x=1&format=json", "a" becomes "a?format=json",
        // and a URL already holding "Format=Json" is left as is.
        if (appendFormat && !processedUrl.toUpperCase().contains(jsonFormatParam)) {
            if (processedUrl.contains("?"))
                processedUrl = String.format(jsonUrlAmpFormat, processedUrl);
            else
                processedUrl = String.format(jsonUrlFormat, processedUrl);
        }

        return processedUrl;
    }

    private Object parseData(Object obj, List headers, JSONObject body) throws DataException, PathUrlException {
        try {
            String jsonString = fetchRaw(headers, body);

            // strip wrapping parentheses around the payload
            if (jsonString != null && jsonString.trim().length() > 0) {

                // Only a "(" at index zero is stripped, so leading whitespace keeps it in place;
                // ({"a":1}) becomes {"a":1}.
                if (jsonString.indexOf("(") == 0) {
                    if (jsonString.trim().length() > 1) {
                        jsonString = jsonString.substring(1);
                    } else jsonString = null;
                }

                // "()" shrinks to ")" above and then to null here, so the fallback object is
                // returned.
                if (jsonString != null && jsonString.lastIndexOf(")") == jsonString.length() - 1) {
                    if (jsonString.trim().length() == 1) jsonString = null;
                    else jsonString = jsonString.substring(0, jsonString.length() - 1);
                }
            }

            // A null or empty payload skips parsing and returns obj as passed in.
            if (jsonString != null && !jsonString.equalsIgnoreCase("")) {
                Logger.debug("JsonParser", String.format("JsonParser PARSE DATA - Start Time: %s (%s)", Calendar.getInstance().getTimeInMillis(), this.requestUrl));
                obj = parseObject(new JSONObject(jsonString));
                Logger.debug("JsonParser", String.format("JsonParser PARSE DATA - End Time: %s (%s)", Calendar.getInstance().getTimeInMillis(), this.requestUrl));
            }

        } catch (JSONException e) {
            Logger.errorWithCause("JsonParser", String.format("Url: %s", this.requestUrl), e);
            throw new DataException(e);
        }
        return obj;
    }

    public JSONObject getJsonObject(String url) throws DataException, PathUrlException {
        return fetchJson(url, null, null);
    }

    protected String fetchRaw(final List headers, final JSONObject body) throws PathUrlException {
        Logger.debug("JsonParser", String.format("JsonParser GET DATA - Start Time: %s (%s)", Calendar.getInstance().getTimeInMillis(), this.requestUrl));

        StringBuilder builder = new StringBuilder();
        this.requestUrl = appendJsonFormat(this.requestUrl);

        HttpHelper helper = HttpHelper.getInstance();
        InputStream stream = null;

        // With neither headers nor body this is a plain GET, and headers alone use
        // getStreamWithHeaders. A body selects getStreamWithBody, and any headers are not passed.
        if ((headers == null) && (body == null)) {
            stream = helper.getStream(this.requestUrl);
        } else if (body == null) {
            stream = helper.getStreamWithHeaders(this.requestUrl, headers);
        } else {
            stream = helper.getStreamWithBody(this.requestUrl, body);
        }

        // A null stream leaves the builder empty, so the result is "".
        if (stream != null) {
            InputStreamReader streamReader = new InputStreamReader(stream);
            try {
                BufferedReader reader = new BufferedReader(streamReader, 8192);

                String line = reader.readLine();
                while (line != null) {
                    // Lines are joined without separators, so line breaks in the body are dropped.
                    builder.append(line);
                    line = reader.readLine();
                }
            } catch (OutOfMemoryError e) {
                Logger.error("JsonParser", e.getMessage());
                throw new PathUrlException(e);
            } catch (IOException e) {
                Logger.error("JsonParser", e.getMessage());
                throw new PathUrlException(e);
            } finally {
                // The stream is closed on every path. A close failure also becomes
                // PathUrlException and supersedes any exception already thrown.
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.error("JsonParser", e.getMessage());
                    throw new PathUrlException(e);
                }
            }
        }

        // This runs after a successful read or a null stream; an exception above skips it.
        helper.disableCache();

        Logger.debug("JsonParser", String.format("JsonParser GET DATA - End Time: %s (%s)", Calendar.getInstance().getTimeInMillis(), this.requestUrl));

        return builder.toString();
    }

    /**
     * Returns obj itself when the body is empty, otherwise whatever parseObject builds.
     */
    public Object parseInto(Object obj, String requestUrl) throws DataException, PathUrlException {
        this.requestUrl = requestUrl;
        return parseData(obj, null, null);
    }

    protected abstract Object parseObject(final JSONObject json) throws DataException;
}
