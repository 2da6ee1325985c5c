/*
 * Fetches the navigation menu over the network and looks up submenus in a loaded menu.
 * loadInitialNavigationData sends a cached GET request, parses the JSON into a TopLevelMenu and
 * passes it to a NavigationCallback. getSubMenu searches such a menu by section name.
 */
package com.zennetor.android.library.helpers.navigation;

import android.content.Context;

import app.request.retry.GsonRequest;

import app.network.AuthHeaders;
import app.network.RequestQueues;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.models.navigation.MenuSection;
import com.zennetor.android.library.models.navigation.SubMenu;

import app.host.NavigationCallback;

import java.util.ArrayList;

import logging.Logger;

import config.SiteConfig;

public class NavigationHelper {
    private static final String LOG_CAT = "MenuViewData";

    /**
     * Matches section names case-insensitively and returns a new list holding the first match's
     * submenu entries. It returns null when the menu is null or no section matches, and an empty
     * list when the matching section has no entries.
     */
    public static ArrayList<SubMenu> getSubMenu(String section,
                                                TopLevelMenu menuFromAssetFile) {

        ArrayList<SubMenu> subMenuList = new ArrayList<SubMenu>();

        if (menuFromAssetFile == null)
            return null;
        for (MenuSection ms : menuFromAssetFile.menuSections) {
            if (ms.getName().equalsIgnoreCase(section)) {

                for (SubMenu sm : ms.getSubMenu()) {
                    subMenuList.add(sm);

                }
                return subMenuList;

            }

        }
        return null;
    }


    public static void loadInitialNavigationData(final Context context, final NavigationCallback navigationDataListener){
        String webUrl = SiteConfig.getBaseUrl()
                + String.format("/api/navigation/%s",
                "");
        GsonRequest<TopLevelMenu> jsonObjectRequest = new GsonRequest<TopLevelMenu>(webUrl,
                TopLevelMenu.class, AuthHeaders.getHeaders(), new Response.Listener<TopLevelMenu>() {

            @Override
            public void onResponse(TopLevelMenu response) {
                // A null body is reported to the listener through onError.
                if (response != null) {
                    // The listener gets either onLoaded or onError, but not both, for each
                    // response.
                    navigationDataListener.onLoaded(response);
                } else {
                    navigationDataListener.onError();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                navigationDataListener.onError();
                Logger.error(LOG_CAT, error);

            }
        });
        // Caching is enabled, so Volley can answer repeat requests for this URL from its cache
        // under its usual cache rules.
        jsonObjectRequest.setShouldCache(true);
        RequestQueues.getInstance(context)
                .add(jsonObjectRequest);
    }
}
