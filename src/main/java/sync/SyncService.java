package sync;

import org.apache.http.client.CookieStore;

/**
 * The session cookies last taken from the web views, shared with the app's own HTTP requests.
 */
public final class SyncService {
    private static CookieStore cookieStore;

    private SyncService() {
    }

    public static synchronized CookieStore getCookieStore() {
        return cookieStore;
    }

    public static synchronized void setCookieStore(CookieStore store) {
        cookieStore = store;
    }

    public static synchronized void clearCookieStore() {
        if (cookieStore != null) {
            cookieStore.clear();
        }
    }
}
