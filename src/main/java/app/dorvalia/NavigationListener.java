package app.dorvalia;

/**
 * Navigation helper for DorvaLiaHandler
 */
public interface NavigationListener {
    /**
     * url is the payload's next URL; dorvaLia is the decoded event name.
     */
    public void onNavigate(String url, String dorvaLia);
}
