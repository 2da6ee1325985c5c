package com.zennetor.android.library.activities;

/**
 * Base of the account screens.
 */
public abstract class BaseAccountActivity extends BaseActivity {
}
