package com.talvario.sdk;

import android.content.ComponentName;
import android.content.Context;

import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.util.SdkPreferences;

/**
 * The SDK's one Configuration: the defaults of the settings the server may override, the
 * activity that SDK push notifications open, and the scheduling of the configuration fetch.
 */
public class AppConfiguration extends Configuration {
    public static final Boolean PREF_IS_FLEET_USER_DEFAULT = false;
    public static final boolean PREF_USE_APPONLY_DRIVE_DETECTOR_AS_MOVEMENT_DETECTOR_DEFAULT = false;
    public static final boolean PREF_SERVICE_FOREGROUND_DEFAULT = false;
    public static final String PREF_PHONE_ONLY_DRIVE_DETECTOR_TYPE_DEFAULT = "UNIFIED";
    public static final boolean PREF_IS_DUPLICATE_FGS_NOTIFICATION_SKIPPED_DEFAULT = true;
    public static final boolean PREF_IS_NULL_FGS_NOTIFICATION_ALLOWED_DEFAULT = false;
    public static final boolean PREF_RECORD_MAGNETOMETER_DEFAULT = false;
    public static final boolean PREF_RECORD_PRESSURE_DEFAULT = false;
    public static final boolean PREF_RECORD_QUATERNION_DEFAULT = false;
    static final String KEY_PUSH_COMPONENT = "com.talvario.drivewell.PUSH_NOTIFICATION_COMPONENT";
    static final String KEY_MIN_BATTERY_LEVEL = "min_battery_level_to_start_trip";

    private static AppConfiguration instance;

    public AppConfiguration(Context context) {
        super(context);
    }

    /** The one instance, made with the application context on first use. */
    public static synchronized Configuration getConfiguration(Context context) {
        if (instance == null) {
            instance = new AppConfiguration(context);
        }
        return instance;
    }

    /** The instance made by getConfiguration(context) or at SDK start. */
    public static synchronized AppConfiguration getConfiguration() {
        if (instance == null) {
            throw new IllegalStateException("AppConfiguration used before the SDK was initialised");
        }
        return instance;
    }

    public static AppConfiguration provideInstance() {
        return getConfiguration();
    }

    /** Schedules the server configuration fetch (every 4 h when repeating, else once). */
    public static void scheduleJobs(Context context, boolean repeating, boolean clearBeforeFetch) {
        ConfigFetcher.get(context).scheduleConfigFetch(repeating, clearBeforeFetch);
    }

    /** The activity that SDK push notifications open. */
    public void setComponentNameForPushNotification(ComponentName componentName) {
        prefs.edit().putString(KEY_PUSH_COMPONENT, componentName.flattenToString()).apply();
    }

    public ComponentName getComponentNameForPushNotification() {
        String name = prefs.getString(KEY_PUSH_COMPONENT, null);
        return name == null ? null : ComponentName.unflattenFromString(name);
    }

    /** Battery percentage below which no trip starts (server key, default 0: no limit). */
    public int getMinBatteryLevelToStartTrip() {
        return SdkPreferences.getPreferenceAsInteger(prefs, 0, KEY_MIN_BATTERY_LEVEL, "0");
    }
}
