/*
 * Callback contract for a view's retry request and item selection.
 */
package app.ui.listener;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ViewEventListener {

    void onRetry();

    void onItemSelected(View view, Function0<Unit> voidCallback);
}
