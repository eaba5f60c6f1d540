package com.talvario.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, per task tag, whether its last app-server call got no answer, so that the app model
 * can tell when the network is unusable.
 */
public class TaskScheduler {
    private final Map<String, Boolean> lastNetworkError = new HashMap<>();

    public synchronized void onTaskFinished(String tag, boolean networkError) {
        lastNetworkError.put(tag, networkError);
    }

    public synchronized boolean hadNetworkError(String tag) {
        Boolean error = lastNetworkError.get(tag);
        return error != null && error;
    }
}
