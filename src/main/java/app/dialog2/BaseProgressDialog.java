/*
 * Abstract progress dialog base that only forwards its context to AppProgressDialog.
 */
package app.dialog2;

import android.content.Context;

import dialogs.AppProgressDialog;

public abstract class BaseProgressDialog extends AppProgressDialog
{
    public BaseProgressDialog(Context context)
    {
        super(context);
    }
}
