package progress;

import android.content.Context;

/**
 * The platform progress dialog, made for the given screen.
 */
public class ProgressDialog extends android.app.ProgressDialog {
    protected ProgressDialog(Context context) {
        super(context);
    }

    public static ProgressDialog getInstance(Context context) {
        return new ProgressDialog(context);
    }
}
