/*
 * Sets up an AlertDialog entirely in its constructor. Because the class is itself the builder, a
 * caller that passes show as false can still change it and then call show or create. The confirm
 * button is always added; the cancel button only when showCancel is set.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * An alert with a title, a message and a confirm button, and optionally a cancel button; each
 * button tells the listener. Built with show set, it is shown at once.
 */
public class MessageDialog extends AlertDialog.Builder {

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * With no cancel button and no listener, the OK button only closes the alert.
     */
    public MessageDialog(boolean show, Context context, String title, String message) {
        this(show, false, context, title, message, null, null, null);
    }

    public MessageDialog(boolean show, boolean showCancel, Context context, String title, String message,
                         String confirmLabel, String cancelLabel, final DialogListener listener) {
        super(context);
        setTitle(title);
        setMessage(message);
        // A null label falls back to the platform's OK text; the cancel label does the same with
        // its Cancel text.
        setPositiveButton(confirmLabel != null ? confirmLabel : context.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener may be null, and then either button just closes the dialog.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
        if (showCancel) {
            setNegativeButton(cancelLabel != null ? cancelLabel : context.getString(android.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    });
        }
        // show builds the dialog from everything set above, so it has to run last.
        if (show) {
            show();
        }
    }
}
