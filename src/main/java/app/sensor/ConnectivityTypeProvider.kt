/*
 * Answers each call from a fresh read, with no caching. The active network's capabilities are
 * checked first, then the transport is checked, and only a cellular network reaches the telephony
 * manager, whose data network type is mapped to a generation.
 */
package app.sensor

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.dratetec.mobilesdk.drareria.internal.NetworkType

/**
 * Reads the type of the active network: none, Wi-Fi, or the cellular generation of the data
 * network. The caller holds READ_PHONE_STATE, which the data network type needs.
 */
class ConnectivityTypeProvider(
    private val connectivityManager: ConnectivityManager,
    private val telephonyManager: TelephonyManager,
) {
    @Suppress("MissingPermission")
    fun getNetworkType(): NetworkType {
        // When no capabilities come back, for example because no network is active, the result is
        // NONE.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return NetworkType.NONE
        // Wi-Fi is checked before cellular, so a network that carries both transports reports
        // WIFI.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return NetworkType.WIFI
        // A non-cellular transport such as Ethernet gives UNKNOWN without reading the telephony
        // manager.
        if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return NetworkType.UNKNOWN
        return when (telephonyManager.dataNetworkType) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM ->
                NetworkType.CELLULAR_2G
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA ->
                NetworkType.CELLULAR_3G
            // IWLAN is counted as 4G here, alongside LTE.
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkType.CELLULAR_4G
            // Any other code, including NETWORK_TYPE_UNKNOWN, falls through to UNKNOWN.
            TelephonyManager.NETWORK_TYPE_NR -> NetworkType.CELLULAR_5G
            else -> NetworkType.UNKNOWN
        }
    }
}
