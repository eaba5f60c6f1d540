/*
 * Follows the sign-in state as a logged-in boolean and, while it is true, registers a Wi-Fi
 * network callback whose connects and losses become WiFiConnectionState values written into the
 * WiFiConnectionFlow. The suppressor and the loss broadcaster above read such a flow's state. When
 * the user signs out, collectLatest cancels the callback flow, which unregisters the callback, and
 * the flow is then set to not connected. Nothing is registered while signed out.
 */
package com.talvario.sdk.internal.phoneonly

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.wifi.WiFiConnectionFlow
import com.talvario.sdk.internal.wifi.WiFiConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * While a user is signed in, puts each Wi-Fi connect (with the access point's BSSID) and loss into
 * the Wi-Fi connection flow; signed out, the flow says not connected.
 */
internal class WiFiConnectionMonitorImpl(
    private val authManager: AuthenticationManager,
    private val flow: WiFiConnectionFlow,
    private val connectivityManager: ConnectivityManager,
    private val wifiManager: WifiManager,
    private val configuration: InternalConfiguration,
) : WiFiConnectionMonitor {
    override fun runIn(scope: CoroutineScope) {
        // launch returns at once; the collection below runs until the scope is cancelled.
        scope.launch {
            authManager.state
                .map { it is AuthenticationState.LoggedIn }
                .distinctUntilChanged()
                .collectLatest { loggedIn ->
                    if (loggedIn) {
                        // This collect does not return while signed in; collectLatest cancels it
                        // when the boolean turns false, and that closes the callback flow.
                        wiFiStates().collect { flow.update(it) }
                    } else {
                        // BSSID() is built with no address.
                        flow.update(WiFiConnectionState(false, BSSID()))
                    }
                }
        }
    }

    /**
     * The flow is cold, so each collection registers a callback of its own.
     */
    private fun wiFiStates(): Flow<WiFiConnectionState> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // The BSSID is read from WifiManager when onAvailable fires. A null connectionInfo
                // or bssid becomes "". trySend does not block the callback thread; it fails if the
                // channel is full.
                trySend(WiFiConnectionState(true, BSSID(wifiManager.connectionInfo?.bssid ?: "")))
            }

            override fun onLost(network: Network) {
                trySend(WiFiConnectionState(false, BSSID()))
            }
        }
        // Only networks with Wi-Fi transport match, so mobile data never reaches these callbacks.
        val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
        connectivityManager.registerNetworkCallback(request, callback)
        // callbackFlow requires awaitClose, or it throws once the block ends. The block suspends
        // here and unregisters the callback when the collector is cancelled.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }
}
