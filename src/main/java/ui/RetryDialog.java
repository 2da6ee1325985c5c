/*
 * Builds the dialog in code rather than from a layout: a padded text view holds the message, and a
 * cancel button sits below it only when showCancel is set. The single listener receives the dialog
 * itself as a Dismissible, so the listener decides whether to close it. Neither a tap on the
 * message nor a tap on the button closes anything here.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells the user that data could not be loaded: tapping the message retries, and back (or the
 * cancel button, when shown) cancels.
 */
public class RetryDialog extends Dialog implements Dismissible {

    public interface RetryListener {
        void onCancel(Dismissible dialog);

        void onRetry(Dismissible dialog);
    }

    /**
     * The constructor is private, so show is the only way to get an instance, and each instance is
     * already showing when returned.
     */
    private RetryDialog(Activity activity) {
        super(activity);
    }

    public static RetryDialog show(Activity activity, Spanned message, final RetryListener listener, boolean showCancel) {
        final RetryDialog dialog = new RetryDialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(32, 32, 32, 32);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetry(dialog);
            }
        });
        content.addView(text);
        if (showCancel) {
            Button cancel = new Button(activity);
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCancel(dialog);
                }
            });
            content.addView(cancel);
        }
        dialog.setContentView(content);
        // A back press, or any other cancel of the dialog, reaches the same listener.onCancel as
        // the button does, so the listener sees one cancel path.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onCancel(dialog);
            }
        });
        dialog.show();
        return dialog;
    }
}
