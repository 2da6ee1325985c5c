package dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that shows work in progress; its user sets the title and content.
 */
public class AppProgressDialog extends Dialog {
    protected AppProgressDialog(Context context) {
        super(context);
    }

    public static AppProgressDialog create(Context context) {
        return new AppProgressDialog(context);
    }
}
