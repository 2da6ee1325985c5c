/* Stand-in for Google Tag Manager's data layer (com.google.android.gms.tagmanager); see TagManager. */
package com.google.android.gms.tagmanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataLayer {
    private final List<Map<String, Object>> pushes = new ArrayList<>();

    /** Keeps the pushed map; Tag Manager would fire the container's tags on it. */
    public synchronized void push(Map<String, Object> update) {
        pushes.add(Collections.unmodifiableMap(new HashMap<>(update)));
    }

    /** Every map pushed so far, oldest first. */
    public synchronized List<Map<String, Object>> getPushes() {
        return new ArrayList<>(pushes);
    }

    /** Builds a map from alternating keys and values. */
    public static Map<String, Object> mapOf(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
