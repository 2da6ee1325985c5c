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

    /**
     * Signs the customer out on this device. The session's cookie stays for the site's sign-out
     * page, which the account screen opens next and which ends the session at the site.
     */
    public void clear() {
        SessionCookies.setCustomerEmail("");
        SessionCookies.setMscssid("");
    }
}
