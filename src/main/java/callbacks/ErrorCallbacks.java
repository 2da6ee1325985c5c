package callbacks;

import dialogs.MessageDialog;

/**
 * How a screen shows errors: a message, a dialog with buttons, the offline notice, or a data error
 * that the user can retry.
 */
public interface ErrorCallbacks extends GridCallback {
    void showErrorDialog(String tag, String title, String message, MessageDialog.DialogListener listener);

    void showNoConnection();

    void showDataErrorMessage(DataErrorCallback callback, String caller);

    void showDataError(DataErrorCallback callback, String caller, boolean showCancel);
}
