package app.callback;

import com.android.volley.VolleyError;
import com.zennetor.android.library.models.pagelayout.GridFilters;

/**
 * The answer to a grid-filter request.
 */
public interface FilterCallback {
    void onLoaded(GridFilters filters);

    void onError(VolleyError error);
}
