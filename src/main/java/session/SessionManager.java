package session;

import app.cookie.SessionCookies;
import app.util.StringUtils;

/**
 * The signed-in state of this session, as the site's session cookies tell it: a customer is
 * signed in while the customer e-mail cookie is set.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return !StringUtils.isNullOrEmpty(SessionCookies.getCustomerEmail());
    }

    /** Signs the session out on this device: the cookies and the stored session go. */
    public void clear() {
        SessionCookies.clearCookies();
    }
}
