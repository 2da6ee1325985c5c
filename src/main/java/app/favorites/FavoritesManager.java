/*
 * Keeps one process-wide cache of the user's favorites and sends favorite changes to the server
 * over Volley. getFavorites triggers fetchFavorites when the cache is empty. The fetch fills the
 * cache later, from its response listener, so callers see null until then. addFavorite and
 * removeFavorite only edit the cached list and do nothing before it is loaded. toggleFavorite only
 * posts to the server and leaves the cache alone. Both network calls attach AuthHeaders and go on
 * the queue obtained with the stored context.
 */
package app.favorites;

import android.content.Context;

import app.request.retry.GsonRequest;
import app.urls.UrlBuilder;

import app.network.AuthHeaders;
import app.network.RequestQueues;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zennetor.android.library.models.favorites.FavoriteProduct;
import com.zennetor.android.library.models.favorites.Favorites;

import java.util.Map;

import logging.Logger;

public class FavoritesManager {

    private static FavoritesManager instance;
    /**
     * This field is static and is set by the constructor, which runs once, so it keeps the context
     * from the first getInstance call.
     */
    private static Context appContext;
    private final String tag = "HSNFavorites";

    private Favorites favorites;

    private FavoritesManager(Context context) {
        appContext = context;
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public synchronized static FavoritesManager getInstance(Context context) {
        if (instance == null) {
            instance = new FavoritesManager(context);
        }

        return instance;
    }

    public void addFavorite(Integer productId) {
        if (favorites == null) {
            return;
        }
        FavoriteProduct favorite = new FavoriteProduct();
        favorite.setProductId(productId);
        favorites.getFavoriteProducts().add(favorite);
    }

    public void toggleFavorite(Integer productId) {
        // The POST goes to addFavoriteUrl for both adding and removing, and the outcome is only
        // logged.
        StringRequest request = new StringRequest(Request.Method.POST, UrlBuilder.addFavoriteUrl(productId),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Logger.debug(tag, String.format("Add/Remove Favorite Success: %s", response));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug(tag, String.format("Add/Remove Favorite Failure: %s", error.toString()));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are read when Volley asks for them, whereas fetchFavorites reads them
                // once when it builds its request.
                return AuthHeaders.getHeaders();
            }
        };

        RequestQueues.getInstance(appContext).add(request);

    }

    public void removeFavorite(FavoriteProduct favorite) {
        if (favorites == null) {
            return;
        }
        favorites.getFavoriteProducts().remove(favorite);
    }

    public Favorites getFavorites() {
        if (favorites == null) {
            fetchFavorites();
        }
        return favorites;
    }

    public void fetchFavorites() {
        try {
            final GsonRequest<Favorites> request = new GsonRequest<Favorites>(UrlBuilder.favoritesUrl(), Favorites.class, AuthHeaders.getHeaders(),
                    new Response.Listener<Favorites>() {

                        @Override
                        public void onResponse(Favorites response) {
                            // A null response keeps any earlier cache rather than clearing it.
                            if (response != null) {
                                favorites = response;
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.debug(tag, "Get Favorites error");
                }
            });

            // Caching is turned off so each fetch reaches the server.
            request.setShouldCache(false);
            RequestQueues.getInstance(appContext).add(request);
        } catch (Exception e) {
            Logger.debug(tag, String.format("Get Favorites error: %s", e.toString()));
        }
    }
}
