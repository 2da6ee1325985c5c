/*
 * Fetches suggestive search JSON as a raw JSONObject through getJsonObject, which never calls
 * parseObject.
 */
package app.request.retry;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.models.SuggestiveSearchResult;

import org.json.JSONObject;

public class SuggestiveSearchParser extends JsonParser {
      /**
       * No model is built; the caller receives the JSONObject as parsed.
       */
      public JSONObject fetchRawJson(final String url) throws DataException, PathUrlException {
        return getJsonObject(url);
    }

    @Override
    protected SuggestiveSearchResult parseObject(final JSONObject json) {
        return null;
    }
}
