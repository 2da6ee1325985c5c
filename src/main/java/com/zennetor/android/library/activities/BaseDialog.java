/*
 * Marks screens built on this base as dialogs rather than full activities.
 */
package com.zennetor.android.library.activities;

public abstract class BaseDialog extends BaseActDialog {

    @Override
    public boolean isDialog() {
        return true;
    }

}
