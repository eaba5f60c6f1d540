// Stand-in for the Airship push SDK's preference store (not served): boolean settings in memory,
// read with `b(key, default)` and written with `n(key, value)` as the app calls them.
package com.urbanairship;

import java.util.HashMap;
import java.util.Map;

public final class PreferenceDataStore {
    private final Map<String, Boolean> values = new HashMap<>();

    public boolean b(String key, boolean defaultValue) {
        Boolean value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public void n(String key, boolean value) {
        values.put(key, value);
    }
}
