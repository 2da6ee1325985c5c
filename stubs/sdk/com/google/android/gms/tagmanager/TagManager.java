/*
 * Stand-in for Google Tag Manager (com.google.android.gms.tagmanager), which no registry reachable
 * here serves. It holds only the members that the app calls: one data layer per process, which
 * keeps what the app pushes. No tags fire, since no container can be fetched.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;

public final class TagManager {
    private static TagManager instance;
    private final DataLayer dataLayer = new DataLayer();

    private TagManager() {
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }
}
