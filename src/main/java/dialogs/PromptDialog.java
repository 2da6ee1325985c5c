package dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that asks the user something; its user adds the content and buttons.
 */
public class PromptDialog extends Dialog {
    protected PromptDialog(Context context) {
        super(context);
    }

    public static PromptDialog create(Context context) {
        return new PromptDialog(context);
    }
}
