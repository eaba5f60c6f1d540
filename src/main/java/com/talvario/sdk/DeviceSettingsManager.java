package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.talvario.sdk.util.SdkPreferences;

/**
 * The device settings the app sets and the server sync sends: whether pushes about new trip
 * results are wanted, the push token, and whether the phone has a gyroscope.
 */
public class DeviceSettingsManager {
    static final String PREF_PUSH_NEW_RESULTS = "pref_push_new_results";
    static final String PREF_PUSH_TOKEN = "push_token_local";
    static final String PREF_HAS_GYROSCOPE = "pref_has_gyroscope";

    private final Context context;
    private final SharedPreferences prefs;

    public DeviceSettingsManager(Context context) {
        this.context = context;
        this.prefs = SdkPreferences.get(context);
    }

    public boolean getNotifyOnNewResults() {
        return prefs.getBoolean(PREF_PUSH_NEW_RESULTS, true);
    }

    public void setNotifyOnNewResults(boolean notify) {
        prefs.edit().putBoolean(PREF_PUSH_NEW_RESULTS, notify).apply();
    }

    public String getFirebaseId() {
        return prefs.getString(PREF_PUSH_TOKEN, null);
    }

    /** Stores the push token; the next device-settings sync sends it to the server. */
    public void setFirebaseId(String token) {
        prefs.edit().putString(PREF_PUSH_TOKEN, token).apply();
    }

    public boolean hasGyro() {
        if (!prefs.contains(PREF_HAS_GYROSCOPE)) {
            boolean hasGyro = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
            prefs.edit().putBoolean(PREF_HAS_GYROSCOPE, hasGyro).apply();
        }
        return prefs.getBoolean(PREF_HAS_GYROSCOPE, false);
    }
}
