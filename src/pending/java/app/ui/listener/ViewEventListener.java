package app.ui.listener;

import android.view.View;

import app.callback.VoidCallback;

/**
 * Callbacks for a retry request and for selecting an item view.
 */
public interface ViewEventListener {

    void onRetry();

    void onItemSelected(View view, VoidCallback voidCallback);
}
