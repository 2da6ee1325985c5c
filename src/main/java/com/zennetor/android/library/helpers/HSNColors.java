package com.zennetor.android.library.helpers;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.zennetor.android.R;

/**
 * The brand colours that the widgets set in code.
 */
public final class HSNColors {
    private HSNColors() {
    }

    /** Sale prices. */
    public static int getHsnRed(Context context) {
        return ContextCompat.getColor(context, R.color.hsn_red);
    }
}
