/*
 * Loads app settings from a URL through JsonParser's fetch-and-parse path and turns the JSON
 * object into AppSettings.
 */
package app.request.retry;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.models.settings.AppSettings;

import org.json.JSONObject;

public class AppSettingsParser extends JsonParser {
    public AppSettings fetchAppSettings(final String url) throws DataException, PathUrlException {
        // A fresh AppSettings is the fallback, and an empty response returns it untouched.
        return (AppSettings) parseInto(new AppSettings(), url);
    }

    @Override
    public AppSettings parseObject(final JSONObject json) {
        return AppSettings.parseJSON(json);
    }
}
