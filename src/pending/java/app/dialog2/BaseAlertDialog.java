/*
 * Abstract alert dialog base that passes its context, styled message, listener and strike-through
 * flag straight to AppAlertDialog.
 */
package app.dialog2;

import android.content.Context;
import android.text.Spanned;

import dialogs.AppAlertDialog;

public abstract class BaseAlertDialog extends AppAlertDialog
{
    public BaseAlertDialog(Context context, Spanned message, AppAlertDialog.Listener listener, boolean strikeThru)
    {
        super(context, message, listener, strikeThru);
    }
}
