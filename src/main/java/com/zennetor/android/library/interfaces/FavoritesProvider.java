/*
 * Contract for loading, adding, removing and checking favorites keyed by an Integer identity, plus
 * clearing the locally stored favorites.
 */
package com.zennetor.android.library.interfaces;

public interface FavoritesProvider {

    void loadFavorites();
    void addFavorite(Integer identity);
    void removeFavorite(Integer identity);
    void deleteLocalFavorites();
    boolean isFavorite(Integer identity);

}
