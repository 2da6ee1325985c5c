/*
 * Carries no data; only its type marks the event.
 */
package com.zennetor.android.library.events;

public class FavoritesLoadingError {
    public FavoritesLoadingError() {
    }
}
