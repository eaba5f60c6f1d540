/*
 * Builds the app's SDK handle on the Context passed to Model. The task scheduler and
 * device-settings manager are created with the object. The account and trip managers are created
 * on first request under the object's lock and then reused. The lifecycle callbacks only log,
 * except onResume and onPause, which set and clear the flag isForeground returns.
 */
package com.talvario.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

/**
 * The app's handle on the SDK: network state, the trip and account managers, the device
 * settings, and the activity lifecycle passed in from the app's screens.
 */
public class AppModel extends Model {
    private static final String TAG = "AppModel";
    private final TaskScheduler taskScheduler = new TaskScheduler();
    private final DeviceSettingsManager deviceSettingsManager;
    private AccountManager accountManager;
    private TripManager tripManager;
    /**
     * Starts false, becomes true in onResume and goes back to false in onPause.
     */
    private boolean foreground;

    public AppModel(Context context) {
        super(context);
        deviceSettingsManager = new DeviceSettingsManager(getContext());
    }

    /** True when the active network reaches the internet. */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; in that case no network is reported.
        if (cm == null) return false;
        // With no active network the capabilities come back null, so the next line returns false.
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // Only the INTERNET capability is tested. For example, a connected Wi-Fi network whose
        // capabilities lack INTERNET yields false.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public TaskScheduler getTaskScheduler() {
        return taskScheduler;
    }

    public DeviceSettingsManager getDeviceSettingsManager() {
        return deviceSettingsManager;
    }

    /**
     * Shares the object's lock with getTripManager, so two threads making the first call still get
     * the same AccountManager.
     */
    public synchronized AccountManager getAccountManager() {
        if (accountManager == null) {
            accountManager = new AccountManager(getContext());
        }
        return accountManager;
    }

    public synchronized TripManager getTripManager() {
        if (tripManager == null) {
            // TripManager is handed this AppModel itself rather than the context.
            tripManager = new TripManager(this);
        }
        return tripManager;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void onCreate(Bundle savedInstanceState) {
        CLog.v(TAG, "onCreate");
    }

    public void onStart() {
        CLog.v(TAG, "onStart");
    }

    /** The app came to the front. */
    public void onResume() {
        // Called from the app's screens, and the only place the foreground flag turns true.
        foreground = true;
        CLog.v(TAG, "onResume");
    }

    public void onPause() {
        foreground = false;
        CLog.v(TAG, "onPause");
    }

    public void onStop() {
        CLog.v(TAG, "onStop");
    }

    public void onDestroy() {
        CLog.v(TAG, "onDestroy");
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
