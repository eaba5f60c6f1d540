// Stand-in for the Apptimize SDK (com.apptimize:apptimize-android), which no public registry serves.
// It keeps the app key, the targeting ids and the user attributes the app sets, and runs no experiments.
package com.apptimize;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public final class Apptimize {
    private static String appKey;
    private static String customerUserId;
    private static String pilotTargetingId;
    private static final Map<String, Object> userAttributes = new HashMap<>();

    private Apptimize() {}

    public static synchronized void setup(Context context, String key) {
        appKey = key;
    }

    public static synchronized void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public static synchronized void setPilotTargetingId(String id) {
        pilotTargetingId = id;
    }

    public static synchronized void clearAllUserAttributes() {
        userAttributes.clear();
    }
}
