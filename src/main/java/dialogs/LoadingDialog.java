/*
 * Wraps whatever content its user sets in a vertical LinearLayout with an OK button under it, so
 * all three setContentView forms end in the same layout. The button only calls the listener set by
 * setOkListener and does not dismiss the dialog itself.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A progress or message dialog: the content its user sets, with an OK button under it that tells
 * the OK listener.
 */
public class LoadingDialog extends Dialog {
    /**
     * Null until setOkListener runs; a click before then does nothing.
     */
    private Listener okListener;

    public interface Listener {
        void onAction(LoadingDialog dialog);
    }

    protected LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public void setDismissable(boolean dismissable) {
        setCancelable(dismissable);
    }

    public void setOkListener(Listener listener) {
        okListener = listener;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, then sent through the View form so it gets the same wrapping.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // The content fills the width and is as tall as it needs.
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // A new wrapper is built on each call, so setting content again replaces the old content
        // and button instead of adding to them.
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(view, params);
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onAction(LoadingDialog.this);
                }
            }
        });
        content.addView(ok);
        // This must call super: calling this class's own form would wrap the layout again and
        // recurse without end.
        super.setContentView(content);
    }
}
