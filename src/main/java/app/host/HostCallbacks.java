package app.host;

import dialogs.MessageDialog;

/**
 * What the app's screens offer the fragments they host: the bag badge, confirmations, message
 * dialogs and the offline notice.
 */
public interface HostCallbacks {
    void updateBagCount(int count);

    /** Asks whether to try loading the named page again; cancelable says whether Back dismisses the question. */
    void confirmAction(ConfirmListener listener, String pageName, boolean cancelable);

    void showMessageDialog(String tag, String title, String message, MessageDialog.DialogListener listener);

    void showNoConnection();
}
