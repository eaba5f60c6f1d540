/*
 * Tracks Wi-Fi and cellular connectivity and republishes each as a status object through two
 * subjects, skipping any status equal to the subject's e() value. Setup is lazy: the first status
 * getter or subscribe call reads both statuses once, then registers one network callback per
 * transport and a broadcast receiver. Their events go through the static trigger methods into the
 * synchronized update methods. Updates, getters and subscribe calls all share the instance
 * monitor, so one status read-and-publish never interleaves with another. get(Context) hands out a
 * shared instance whose stored context is the application context, and refresh re-reads both
 * statuses on demand.
 */
package com.talvario.sdk;

import io.reactivex.Observer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.talvario.sdk.types.CellularConnectionStatus;
import com.talvario.sdk.types.WiFiConnectionStatus;

import io.reactivex.subjects.a_2;

/**
 * Observes wifi and cellular connection changes.
 * Maintains state, has a synchronous getter, but otherwise is observable.
 */
@Deprecated
@SuppressLint({"StaticFieldLeak"})
public class NetworkConnectionStatusObserver {
    // Shared instance created by get(Context); the constructor stays public, so separately built
    // instances can exist alongside it.
    private static NetworkConnectionStatusObserver instance;
    private final Context context;
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    // Both subjects are written only by the synchronized update methods below and read by the
    // getters; each update compares the new status with the subject's e() value before calling
    // onNext.
    private final a_2 wifiSubject = new a_2<>();
    private final a_2 cellularSubject = new a_2<>();
    // Set at the end of initialize, once the callbacks and receiver are registered; getters and
    // subscribe methods check it first.
    private boolean subscribed = false;

    public NetworkConnectionStatusObserver(
            Context ctx,
            WifiManager wifiMgr,
            ConnectivityManager connectivityMgr) {
        context = ctx;
        wifiManager = wifiMgr;
        connectivityManager = connectivityMgr;
    }

    // Static entry points used by the anonymous callbacks and receiver in initialize to reach the
    // private, synchronized update methods.
    public static void triggerWifiUpdate(NetworkConnectionStatusObserver networkConnectionStatusObserver) {
        networkConnectionStatusObserver.updateWifiStatus();
    }

    public static void triggerCellularUpdate(NetworkConnectionStatusObserver networkConnectionStatusObserver) {
        networkConnectionStatusObserver.updateCellularStatus();
    }

    // Cellular counts as connected when any known network has cellular transport with internet
    // capability. The data setting comes from the global "mobile_data" value and reads as on when
    // the key is absent (default 1). On any exception the status stays (false, false).
    private synchronized void updateCellularStatus() {
        CellularConnectionStatus status = new CellularConnectionStatus(false, false);
        boolean mobileConnected = false;
        try {
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
                if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    mobileConnected = true;
                    break;
                }
            }
            boolean mobileDataSettingOn = Settings.Global.getInt(context.getContentResolver(), "mobile_data", 1) == 1;
            status = new CellularConnectionStatus(mobileDataSettingOn, mobileConnected);

            CLog.v("NetObs", "onNextCellular read " + status);
        } catch (Exception e) {
            CLog.w("NetObs", "onNextCellular " + e);
        }
        // Publishes only when the new status differs by equals from the subject's e() value, so
        // repeated callbacks for an unchanged state do not reach observers.
        if (!status.equals(cellularSubject.e())) {
            CLog.v("NetObs", "onNextCellular changed " + status);
            cellularSubject.onNext(status);
        } else {
            CLog.v("NetObs", "onNextCellular: ignoring dup " + status);
        }
    }

    // Wi-Fi counts as enabled while the adapter state is ENABLED or ENABLING. The state is read
    // before the try block, so an exception from getWifiState leaves the method. Later failures
    // keep the fallback status: enabled flag, null SSID and BSSID, not connected.
    private synchronized void updateWifiStatus() {
        int wifiState = wifiManager.getWifiState();
        boolean wifiEnabled = wifiState == WifiManager.WIFI_STATE_ENABLED
                || wifiState == WifiManager.WIFI_STATE_ENABLING;
        WiFiConnectionStatus status = new WiFiConnectionStatus(wifiEnabled, null, null, false);
        try {
            boolean wifiConnected = false;
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
                if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    wifiConnected = true;
                    break;
                }
            }
            // With no connection info the fallback status is kept, so wifiConnected is not
            // reported even when a Wi-Fi network with internet was found.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                status = new WiFiConnectionStatus(wifiEnabled, wifiInfo.getSSID(), wifiInfo.getBSSID(), wifiConnected);
            }
        } catch (Exception e) {
            CLog.w("NetObs", "onNextWiFi " + e);
        }
        if (!status.equals(wifiSubject.e())) {
            CLog.v("NetObs", "onNextWiFi " + status + " state=" + wifiState);
            wifiSubject.onNext(status);
        } else {
            CLog.v("NetObs", "onNextWifi: ignoring dup " + status + " state=" + wifiState);
        }
    }

    // Creates the shared instance under the class monitor on the first call; later calls ignore
    // ctx and return that first instance.
    public static synchronized NetworkConnectionStatusObserver get(Context ctx) {
        if (instance == null) {
            instance = new NetworkConnectionStatusObserver(ctx.getApplicationContext(),
                    (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE),
                    (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE));
        }
        return instance;
    }

    /**
     * Returns the latest cellular state.
     */
    @NonNull
    public synchronized CellularConnectionStatus getCellularStatus() {
        // The first call reads both statuses and registers the system callbacks before returning.
        ensureInitialized();
        return (CellularConnectionStatus) cellularSubject.e();
    }

    /**
     * Returns the latest WiFi state.
     */
    @NonNull
    public synchronized WiFiConnectionStatus getWiFiStatus() {
        ensureInitialized();
        return (WiFiConnectionStatus) wifiSubject.e();
    }

    /**
     * Re-reads the WiFi and cellular status and publishes any change.
     */
    public void refresh() {
        // Does not call ensureInitialized, so refreshing before any getter or subscription
        // publishes statuses without registering callbacks.
        updateWifiStatus();
        updateCellularStatus();
    }

    /**
     * Subscribes to cellular connection status changes.
     */
    public synchronized void subscribeToCellularChanges(@NonNull Observer<CellularConnectionStatus> listener) {
        ensureInitialized();
        // Subscribes through the subject's a(...) and b(...) with F9.a_2.a(); each call adds
        // another subscription.
        cellularSubject.a(F9.a_2.a()).b(listener);
    }

    /**
     * Subscribes to WiFi connection status changes.
     */
    public synchronized void subscribeToWiFiChanges(@NonNull Observer<WiFiConnectionStatus> listener) {
        ensureInitialized();
        wifiSubject.a(F9.a_2.a()).b(listener);
    }

    // Called only from synchronized methods, so two threads cannot run initialize at the same
    // time.
    private void ensureInitialized() {
        if (!subscribed) {
            initialize();
        }
    }

    private void initialize() {
        // Seeds both subjects before callbacks are registered, so a getter called right after
        // initialization has a status to return.
        updateWifiStatus();
        updateCellularStatus();

        NetworkRequest.Builder wifiBuilder = new NetworkRequest.Builder();
        wifiBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        wifiBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Capability changes and loss on Wi-Fi networks with internet trigger a Wi-Fi re-read,
        // which scans all networks rather than using the callback's network argument.
        connectivityManager.registerNetworkCallback(wifiBuilder.build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                triggerWifiUpdate(NetworkConnectionStatusObserver.this);
            }

            @Override
            public void onLost(Network network) {
                triggerWifiUpdate(NetworkConnectionStatusObserver.this);
            }
        });

        NetworkRequest.Builder cellBuilder = new NetworkRequest.Builder();
        cellBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        cellBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // The same pattern for cellular networks with internet, routed to the cellular re-read.
        connectivityManager.registerNetworkCallback(cellBuilder.build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                triggerCellularUpdate(NetworkConnectionStatusObserver.this);
            }

            @Override
            public void onLost(Network network) {
                triggerCellularUpdate(NetworkConnectionStatusObserver.this);
            }
        });

        // Supplicant, Wi-Fi network-state and connectivity broadcasts all lead to a Wi-Fi re-read
        // only; cellular status depends on the cellular callback above.
        IntentFilter intentFilter = new IntentFilter(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                CLog.v("NetObs", "Received intent " + action);

                triggerWifiUpdate(NetworkConnectionStatusObserver.this);
            }
        }, intentFilter);

        // Set last, so if any registration throws, the flag stays false and the next getter or
        // subscribe call runs initialize again.
        subscribed = true;
        CLog.v("NetObs", "initialize complete");
    }
}
