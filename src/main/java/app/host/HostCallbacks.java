package app.host;

import dialogs.MessageDialog;

/**
 * What the app's screens offer the fragments they host: message dialogs and the offline notice.
 */
public interface HostCallbacks {
    void showMessageDialog(String tag, String title, String message, MessageDialog.DialogListener listener);

    void showNoConnection();
}
