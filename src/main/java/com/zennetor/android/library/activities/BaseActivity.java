/*
 * Marks screens built on this base as full activities, not dialogs.
 */
package com.zennetor.android.library.activities;

public abstract class BaseActivity extends BaseActDialog {

    @Override
    public boolean isDialog() {
        return false;
    }

}
