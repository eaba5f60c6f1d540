/*
 * Checks how ConnectivityStateProvider classifies the active network. ConnectivityTypeProvider
 * reads the transport from ConnectivityManager and the data network type from TelephonyManager,
 * and PermissionChecker gates the result. The helper reshapes the Robolectric shadows so each
 * assertion sees one transport and one radio type. Without READ_PHONE_STATE the result is UNKNOWN
 * even on LTE; with the permission, cellular maps to a generation and Wi-Fi takes precedence.
 */
package app.sensor

import android.Manifest
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.drareria.internal.NetworkType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ConnectivityStateTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // Built as sensor.ServiceSupplier case 3 and ProviderFactory2 case 5 build them.
    private val state = ConnectivityStateProvider(ConnectivityTypeProvider(connectivity, telephony), PermissionChecker(app))

    /**
     * Sets fresh capabilities on whichever network is currently active, together with the
     * telephony data type, so successive calls in one test overwrite the same network's state.
     */
    private fun activeNetworkOver(transport: Int, dataNetworkType: Int) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(telephony).setDataNetworkType(dataNetworkType)
    }

    @Test
    fun withoutPhoneStatePermissionTheNetworkTypeIsUnknown() {
        activeNetworkOver(NetworkCapabilities.TRANSPORT_CELLULAR, TelephonyManager.NETWORK_TYPE_LTE)
        // READ_PHONE_STATE is not granted in this test, so the LTE setting does not show through.
        assertEquals(NetworkType.UNKNOWN, state.getConfigSource())
    }

    @Test
    fun withPermissionTheActiveNetworkGivesWifiOrTheCellularGeneration() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        activeNetworkOver(NetworkCapabilities.TRANSPORT_CELLULAR, TelephonyManager.NETWORK_TYPE_LTE)
        // With the permission granted, LTE maps to CELLULAR_4G and EDGE maps to CELLULAR_2G.
        assertEquals(NetworkType.CELLULAR_4G, state.getConfigSource())
        activeNetworkOver(NetworkCapabilities.TRANSPORT_CELLULAR, TelephonyManager.NETWORK_TYPE_EDGE)
        assertEquals(NetworkType.CELLULAR_2G, state.getConfigSource())
        // The telephony type is still LTE here, so getting WIFI shows that the Wi-Fi transport
        // takes precedence over the radio type.
        activeNetworkOver(NetworkCapabilities.TRANSPORT_WIFI, TelephonyManager.NETWORK_TYPE_LTE)
        assertEquals(NetworkType.WIFI, state.getConfigSource())
    }
}
