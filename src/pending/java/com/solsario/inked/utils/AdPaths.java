/*
 * Holds three fixed path strings in one List built at class load and returned, as the same
 * instance each time, by getPaths.
 */
package com.solsario.inked.utils;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class AdPaths {

    private static final List<String> PATHS
            = CollectionsKt.n(new String[]{"/p/cpm", "/p/rpm", "/p/gom"});

    public static final List<String> getPaths() {
        return PATHS;
    }
}
