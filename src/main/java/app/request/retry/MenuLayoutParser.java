/*
 * Fetches menu JSON either raw through fetchMenuJson or, through the inherited parseInto, as a
 * MenuLayout parsed with the current includeHidden setting.
 */
package app.request.retry;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.models.navigation.MenuLayout;

import org.json.JSONObject;

public class MenuLayoutParser extends JsonParser {
    /**
     * This is false until set, and it takes effect only if set before parseInto runs.
     */
    private boolean includeHidden;

    public void setIncludeHidden(boolean includeHidden) {
        this.includeHidden = includeHidden;
    }

    public JSONObject fetchMenuJson(final String url) throws DataException, PathUrlException {
        return this.getJsonObject(url);
    }

    @Override
    public MenuLayout parseObject(final JSONObject json) throws DataException {
        return MenuLayout.parseJSON(json, includeHidden);
    }
}
