/*
 * Answers connectivity questions for the SDK from the Android ConnectivityManager: whether any
 * network, Wi-Fi, cellular or roaming connection is present, and the Wi-Fi BSSID. It also decides
 * whether the active network may be used under the configuration's Wi-Fi-only upload setting. A
 * single process-wide instance is built lazily by get(). Every query reads system state at the
 * moment it is called.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.talvario.sdk.types.Configuration;

@SuppressLint("StaticFieldLeak")
public class ConnectionManager {

    private final ConnectivityManager connectivityManager;
    private final Configuration configuration;
    private final Context context;
    /**
     * Set once by get() and never reset, so the Context and Configuration from the first call stay
     * in use for the life of the process.
     */
    private static ConnectionManager instance;

    public ConnectionManager(Context c, ConnectivityManager cm, Configuration configuration) {
        this.configuration = configuration;
        connectivityManager = cm;
        context = c;
    }

    public synchronized static ConnectionManager get(@NonNull final Context context) {
        if (instance == null) {
            // Uses the application context, so the static instance holds no Activity or Service
            // context.
            instance = new ConnectionManager(
                    context.getApplicationContext(),
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE),
                    AppConfiguration.getConfiguration(context));
        }
        return instance;
    }

    public String getWiFiBssid() {
        Network[] networks = connectivityManager.getAllNetworks();
        if (networks == null) return null;
        // Returns at the first connected or connecting Wi-Fi network. The BSSID is then read from
        // WifiManager's current connection info, not from that Network. If WifiManager is
        // unavailable, the loop stops and null is returned.
        for (Network network : networks) {
            final NetworkInfo info = connectivityManager.getNetworkInfo(network);
            if (info != null && info.isConnectedOrConnecting()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager wm = getWifiManager();
                    if (wm != null) {
                        final WifiInfo wifiInfo = wm.getConnectionInfo();
                        return (wifiInfo != null) ? wifiInfo.getBSSID() : null;
                    } else {
                        break;
                    }
                }
            }
        }
        return null;
    }

    @SuppressLint("WifiManagerPotentialLeak")
    public WifiManager getWifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isAnyNetworkAvailable() {
        // Any exception from the system service is logged and reported as no network.
        try {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            return (info != null && info.isConnected());
        } catch (Exception e) {
            CLog.e("ConnectionManager", "isAnyNetworkAvailable", e);
        }
        return false;
    }

    /**
     * doesn't try to guess whether the carrier is actually currently present
     *
     * @return true if the device has a cellular network with internet capability
     */
    public boolean isCellularNetworkAvailable() {
        Network[] networks = connectivityManager.getAllNetworks();
        // A network counts only if it is cellular and advertises internet capability; whether it
        // is actually connected is not checked.
        for (Network network : networks) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null
                    && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                return true;
        }
        return false;
    }

    public boolean isNetworkAvailable() {
        try {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Wi-Fi is accepted before the Wi-Fi-only and roaming rules are looked at.
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }

                // Check if Mobile Network can be used for Upload..
                if (configuration.isUploadOnWifiOnly() && info.getType() != ConnectivityManager.TYPE_WIFI) {
                    return false;
                } else if (info.isRoaming()) {
                    CLog.i("ConnectionManager", "Not using network connection while roaming");
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            CLog.e("ConnectionManager", "isNetworkAvailable", e);
        }
        return false;
    }

    /**
     * Reports roaming only for a connected active network; with no active connection the answer is
     * false.
     */
    public boolean isRoaming() {
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return info.isRoaming();
        }
        return false;
    }

    public boolean isWiFiConnected() {
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

}
