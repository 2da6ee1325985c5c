/* Stand-in for Google Tag Manager's data layer (com.google.android.gms.tagmanager); see TagManager. */
package com.google.android.gms.tagmanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataLayer {
    private final Map<String, Object> model = new HashMap<>();
    private final List<Map<String, Object>> pushes = new ArrayList<>();

    /** Merges the map into the data layer's model; a null value removes its key. */
    public synchronized void push(Map<String, Object> update) {
        pushes.add(Collections.unmodifiableMap(new HashMap<>(update)));
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            if (entry.getValue() == null) {
                model.remove(entry.getKey());
            } else {
                model.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public synchronized Object get(String key) {
        return model.get(key);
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
