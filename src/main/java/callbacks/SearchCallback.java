package callbacks;

import android.content.Intent;

/**
 * The stages of a search request: searching, results shown, no results, or an error.
 */
public interface SearchCallback {
    void onSearching(Intent intent);

    void onComplete();

    void onNoResults(Intent intent);

    void onError(Intent intent);
}
