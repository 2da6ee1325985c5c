package layouts;

import android.content.Intent;

import com.zennetor.android.library.models.pagelayout.PageLayout;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import intents.ContentIntentBuilder;

/**
 * Keeps, for each screen intent, the history of page layouts shown on it, newest first. An intent
 * is told apart by a key extra that prepareIntent gives it.
 */
public final class PageLayoutHolder {
    private static final String EXTRA_KEY = "page_layout_key";
    private static final Map<String, Deque<PageLayout>> layouts = new HashMap<>();

    private PageLayoutHolder() {
    }

    public static synchronized void prepareIntent(Intent intent) {
        if (!intent.hasExtra(EXTRA_KEY)) {
            intent.putExtra(EXTRA_KEY, UUID.randomUUID().toString());
        }
    }

    /** The layout also takes the refinement, search term, search flag and sort it was loaded for. */
    public static synchronized void put(PageLayout layout, Intent intent) {
        prepareIntent(intent);
        ContentIntentBuilder builder = new ContentIntentBuilder(intent);
        if (layout.getRefinement() == null) {
            layout.setRefinement(builder.getRefinement());
        }
        if (layout.getSearchTerm() == null) {
            layout.setSearchTerm(builder.getSearchTerm());
        }
        layout.setIsSearchRequest(builder.isSearch());
        if (layout.getProductGridSortType() == null) {
            layout.setProductGridSortType(builder.getSortType());
        }
        layouts.computeIfAbsent(intent.getStringExtra(EXTRA_KEY), key -> new ArrayDeque<>()).push(layout);
    }

    /** The layouts shown on the intent, newest first, or null. */
    private static Deque<PageLayout> history(Intent intent) {
        return intent == null ? null : layouts.get(intent.getStringExtra(EXTRA_KEY));
    }

    /** The layout shown last on the intent, or null. */
    public static synchronized PageLayout get(Intent intent) {
        Deque<PageLayout> history = history(intent);
        return history == null ? null : history.peek();
    }

    public static synchronized boolean contains(Intent intent) {
        return get(intent) != null;
    }

    /** The number of layouts that the intent holds: the first it showed and one for each change after it. */
    public static synchronized int size(Intent intent) {
        Deque<PageLayout> history = history(intent);
        return history == null ? 0 : history.size();
    }

    /** Goes back one layout on the intent: the one before the newest becomes current. */
    public static synchronized void restorePrevious(Intent intent) {
        Deque<PageLayout> history = history(intent);
        if (history != null && history.size() > 1) {
            history.pop();
        }
    }
}
