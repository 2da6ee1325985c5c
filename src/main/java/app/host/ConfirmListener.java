package app.host;

import dialogs.MessageDialog;

/**
 * The user's answer to a confirmation: confirmed or cancelled, as a message dialog reports it.
 */
public interface ConfirmListener extends MessageDialog.DialogListener {
}
