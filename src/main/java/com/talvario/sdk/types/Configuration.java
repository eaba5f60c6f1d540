package com.talvario.sdk.types;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.util.SdkPreferences;

import java.util.Map;
import java.util.UUID;

/**
 * The SDK's settings, kept in its SharedPreferences: the app server's address and key (set at
 * start from the app's service configuration), the device id and versions sent with each call,
 * and the values the server's configuration sets (kept as strings under their server keys).
 */
public class Configuration {
    public static final String SDK_VERSION = "1.0";
    static final String KEY_ENDPOINT = "com.talvario.drivewell.ENDPOINT";
    static final String KEY_API_KEY = "com.talvario.drivewell.API_KEY";
    static final String KEY_DEVICE_ID = "com.talvario.drivewell.DEVICE_ID";
    static final String KEY_UPLOAD_WIFI_ONLY = "upload_on_wifi_only";
    static final String KEY_ACTIVE_ZENTETRA = "active_drive_detector";
    static final String KEY_SVR_ENABLED = "svr_enabled";
    static final String KEY_FLEET_USER = "enable_off_duty_schedule";
    static final String KEY_DRIVE_DETECTION_BY_SERVER = "drive_detection_enabled";
    static final String KEY_DRIVE_DETECTION_BY_CLIENT = "drive_detection_enabled_by_client";

    protected final Context context;
    protected final SharedPreferences prefs;
    /** The app server's address and key, and the device id, kept across logout (which clears {@code prefs}). */
    private final SharedPreferences kept;

    public Configuration(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = SdkPreferences.get(this.context);
        this.kept = SdkPreferences.getPersisted(this.context);
    }

    /** Stores the app server's address and API key the app started the SDK with. */
    public void setService(ServiceConfiguration serviceConfiguration) {
        kept.edit()
                .putString(KEY_ENDPOINT, serviceConfiguration.getEndpoint())
                .putString(KEY_API_KEY, serviceConfiguration.getCmtApiKey())
                .apply();
    }

    public String getEndpoint() {
        return kept.getString(KEY_ENDPOINT, null);
    }

    public String getApiKey() {
        return kept.getString(KEY_API_KEY, null);
    }

    /** A random id made on first use and kept. */
    public synchronized String getDeviceID() {
        String id = kept.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            kept.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "unknown";
        }
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public boolean isUploadOnWifiOnly() {
        return prefs.getBoolean(KEY_UPLOAD_WIFI_ONLY, false);
    }

    public void setUploadOnWifiOnly(boolean wifiOnly) {
        prefs.edit().putBoolean(KEY_UPLOAD_WIFI_ONLY, wifiOnly).apply();
    }

    public ZenteTraType getActiveZenteTra() {
        return ZenteTraType.getEnum(SdkPreferences.getPreferenceAsInteger(prefs, 0, KEY_ACTIVE_ZENTETRA, "0"));
    }

    public void setActiveZenteTra(ZenteTraType type) {
        prefs.edit().putString(KEY_ACTIVE_ZENTETRA, String.valueOf(type.getValue())).apply();
    }

    public boolean isSvrEnabled() {
        return Boolean.parseBoolean(prefs.getString(KEY_SVR_ENABLED, "false"));
    }

    /** The server's switch for drive detection (on unless the server's configuration turns it off). */
    public boolean isDriveDetectionAllowedByServer() {
        return Boolean.parseBoolean(prefs.getString(KEY_DRIVE_DETECTION_BY_SERVER, "true"));
    }

    /** The app's switch for drive detection (on unless the app turned it off). */
    public boolean isDriveDetectionAllowedByClient() {
        return prefs.getBoolean(KEY_DRIVE_DETECTION_BY_CLIENT, true);
    }

    public boolean isFleetUser() {
        return prefs.getBoolean(KEY_FLEET_USER, false);
    }

    /**
     * Stores the server's configuration: each value under its key, as a string (booleans and
     * numbers alike), so the readers above and SdkPreferences's readers find it.
     */
    public void setServerConfiguration(Map<String, ?> serverConfiguration) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : serverConfiguration.entrySet()) {
            Object value = entry.getValue();
            if (entry.getKey() == null) continue;
            if (KEY_FLEET_USER.equals(entry.getKey())) {
                editor.putBoolean(KEY_FLEET_USER, Boolean.parseBoolean(String.valueOf(value)));
            } else if (KEY_UPLOAD_WIFI_ONLY.equals(entry.getKey())) {
                editor.putBoolean(KEY_UPLOAD_WIFI_ONLY, Boolean.parseBoolean(String.valueOf(value)));
            } else if (value == null) {
                editor.remove(entry.getKey());
            } else if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
                editor.putString(entry.getKey(), String.valueOf(((Double) value).longValue()));
            } else {
                editor.putString(entry.getKey(), String.valueOf(value));
            }
        }
        editor.apply();
    }
}
