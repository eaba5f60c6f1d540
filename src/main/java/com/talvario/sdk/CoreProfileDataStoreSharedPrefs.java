/*
 * Persists a user's core profile in one SharedPreferences store and reads it back: short user id,
 * recording start date, expiration time stamp, email and a fleet flag. set() compares incoming
 * dates with the stored ones. When either date changes, it removes both "logged" flags, so the
 * hasLogged methods return the caller's default until setRecordingStartLogged or
 * setExpirationDateLogged writes them again. A shared instance comes from the synchronized get(),
 * which keeps the arguments of its first call.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.util.SdkPreferences;

import java.util.Date;

/**
 * Store core profile values in SharedPreferences.
 */
public class CoreProfileDataStoreSharedPrefs implements CoreProfileDataStore {
    /**
     * Written at most once by set(); once present, it is never overwritten there.
     */
    protected static final String PUBLIC_USER_ID_KEY = "short_user_id";
    private final SecretsProvider secretsProvider;
    private final SharedPreferences preferences;
    private final Configuration configuration;
    private static CoreProfileDataStore instance;

    public CoreProfileDataStoreSharedPrefs(SecretsProvider secretsProvider,
                                       SharedPreferences sharedPreferences,
                                       Configuration configuration) {
        this.secretsProvider = secretsProvider;
        this.preferences = sharedPreferences;
        this.configuration = configuration;
    }

    private void setFleetUserIfNecessary(boolean isFleetUser) {
        // Compares with configuration.isFleetUser(), not with the stored preference. It writes
        // "enable_off_duty_schedule" only when the configuration reports a different value.
        if (configuration.isFleetUser() == isFleetUser) {
            CLog.v("UserManager", "changeIsFleetAccountIfNecessary: no change");
        } else {
            CLog.i("UserManager", "setFleetUser " + isFleetUser);
            preferences.edit().putBoolean("enable_off_duty_schedule", isFleetUser).apply();
        }
    }

    @Override
    public long getExpirationTimeStamp() {
        return preferences.getLong("com.talvario.drivewell.PROFILE_EXPIRATION_TS", 0);
    }

    @Override
    public long getRecordingStartDate() {
        return preferences.getLong("START_RECORDING_DATE_KEY", 0);
    }

    @Override
    public String getUserEmail() {
        return preferences.getString("com.talvario.drivewell.PROFILE_USER_EMAIL_KEY", null);
    }

    @Override
    public boolean hasLoggedExpirationDate(boolean notLogged) {
        // The argument is the fallback returned when the flag is absent, which happens after set()
        // removes it on a date change.
        return preferences.getBoolean("EXPIRATION_DATE_LOGGED", notLogged);
    }

    @Override
    public boolean hasLoggedRecordingStartDate(boolean notLogged) {
        return preferences.getBoolean("START_RECORDING_DATE_LOGGED_KEY", notLogged);
    }

    @Override
    public boolean isExpirationTimeStampAvailable() {
        return preferences.contains("com.talvario.drivewell.PROFILE_EXPIRATION_TS");
    }

    @Override
    public boolean isRecordingStartDateAvailable() {
        return preferences.contains("START_RECORDING_DATE_KEY");
    }

    /**
     * The Context is not used. Only the first call's arguments matter; later calls get the same
     * instance even if they pass different preferences.
     */
    public synchronized static CoreProfileDataStore get(@NonNull Context c,
                                                        @NonNull SecretsProvider secretProvider,
                                                        @NonNull SharedPreferences sharedPreferences,
                                                        @NonNull Configuration configuration) {
        if (instance == null) {
            instance = new CoreProfileDataStoreSharedPrefs(secretProvider, sharedPreferences, configuration);
        }
        return instance;
    }

    /**
     * Set profile.
     *
     * @param profile the profile
     */
    @Override
    public synchronized void set(@NonNull CoreProfile profile) {

        CLog.v("UserManager", "set profile start saving profile " + profile);

        boolean profileChanged = false;

        SharedPreferences.Editor editor = preferences.edit();
        // the short user id is only written if none is stored yet
        if (!preferences.contains(PUBLIC_USER_ID_KEY) && secretsProvider.getUserSecret() != null) {
            editor.putLong(PUBLIC_USER_ID_KEY, profile.shortUserId);
        }

        Date recordingStartDate = profile.startRecordingDate;
        if (recordingStartDate != null) {
            long newDateTime = recordingStartDate.getTime();
            // -1 is the default, so a missing stored value counts as a change whenever a date is
            // supplied. A null start date leaves the stored one untouched.
            long oldDateTime = preferences.getLong("START_RECORDING_DATE_KEY", -1);
            if (newDateTime != oldDateTime) {
                profileChanged = true;
                editor.putLong("START_RECORDING_DATE_KEY", newDateTime);
            }
        }

        Date expirationDate = profile.expirationDate;
        if (expirationDate != null) {
            long newExp = expirationDate.getTime();
            long oldExp = preferences.getLong("com.talvario.drivewell.PROFILE_EXPIRATION_TS", -1);
            if (newExp != oldExp) {
                profileChanged = true;
                editor.putLong("com.talvario.drivewell.PROFILE_EXPIRATION_TS", newExp);
            }
        } else {
            // Unlike a null start date, a null expiration date clears the stored one. It marks a
            // change only if a value was stored.
            long oldExp = preferences.getLong("com.talvario.drivewell.PROFILE_EXPIRATION_TS", -1);
            if (oldExp != -1) {
                CLog.i("UserManager", "Expiration date removed for user");
                profileChanged = true;
                editor.remove("com.talvario.drivewell.PROFILE_EXPIRATION_TS");
            }
        }

        if (profileChanged) {
            CLog.i("UserManager", "startRecordingDate=" + profile.startRecordingDate
                    + " expirationDate=" + profile.expirationDate);

            // Removing both flags makes hasLoggedRecordingStartDate and hasLoggedExpirationDate
            // fall back to the caller's default.
            editor.remove("START_RECORDING_DATE_LOGGED_KEY");
            editor.remove("EXPIRATION_DATE_LOGGED");
        }

        String email = profile.email;
        if (email != null) {
            // setUserEmail goes through SdkPreferences, not this editor. A null email keeps the
            // stored one, whereas setUserEmail(null) would delete it.
            setUserEmail(email);
        }
        editor.apply();

        // A missing schedule flag is treated as false. A profile without it turns the fleet
        // setting off whenever the configuration reports it on.
        Boolean getDriveRecordingSchedule = profile.getDriveRecordingSchedule;
        if (getDriveRecordingSchedule != null) {
            setFleetUserIfNecessary(getDriveRecordingSchedule);
        } else {
            setFleetUserIfNecessary(false);
        }
        CLog.v("UserManager", "set profile end");
    }

    @Override
    public void setExpirationDateLogged(boolean set) {
        preferences.edit().putBoolean("EXPIRATION_DATE_LOGGED", set).apply();
    }

    @Override
    public void setRecordingStartLogged(boolean logged) {
        preferences.edit().putBoolean("START_RECORDING_DATE_LOGGED_KEY", logged).apply();
    }

    @Override
    public void setUserEmail(String email) {
        CLog.v("UserManager", "setUserEmail " + email);

        if (email == null) {
            SdkPreferences.deleteSharedPreference(preferences, "com.talvario.drivewell.PROFILE_USER_EMAIL_KEY", "UserManager");
        } else {
            SdkPreferences.putSharedPreference(preferences, "com.talvario.drivewell.PROFILE_USER_EMAIL_KEY", email, "UserManager");
        }
    }
}
