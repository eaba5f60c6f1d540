/*
 * Produces Wi-Fi scan tuples whenever the recording session's foreground state changes. On each
 * change it re-reads scan results and connection info. It then drops opted-out networks, sorts the
 * rest with the signal comparator and keeps at most the configured number. mapLatest abandons an
 * unfinished conversion when a newer change arrives.
 */
package app.sensor

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.WifiScan
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.WifiScanListTuple
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.mapLatest

class WifiScanCollector(private val wifiTupleUtil: WifiSnapshotSource, private val recordingManager: DrareRiaStore) :
    AbstractStateSource() {

    companion object {

        // Networks whose SSID opts out of mapping are left out
        private inline fun toWifiScanTuple(
            wifiTupleUtil: WifiSnapshotSource, value: List<ScanResult>, connectedWifi: WifiInfo?, maxNetworks: Int
        ): WifiScanListTuple = WifiScanListTuple(
            value.filter {
                // The SSID check ignores case under Locale.US, and a null SSID counts as empty and
                // is kept. For example, "Cafe_NoMap" is dropped but "Cafe" stays.
                !((it.SSID ?: "").lowercase(Locale.US).endsWith("_nomap") || (it.SSID ?: "").lowercase(Locale.US).endsWith("_optout"))
            }.sortedWith(WifiSignalComparator(0)).take(maxNetworks).map {
                // The connected flag is true only when the BSSID matches the connected network's,
                // otherwise null rather than false. The tuple also records value.size, the count
                // before filtering and trimming.
                WifiScan(
                    wifiTupleUtil.getWifiProperty(it.BSSID), wifiTupleUtil.getWifiProperty(it.SSID), it.level, it.frequency,
                    if (connectedWifi?.bssid != null && connectedWifi.bssid == it.BSSID) true else null
                )
            }, value.size)
    }

    /**
     * config must be a WifiScanListTupleConfig, since any other type fails the cast. Only changes
     * in isForeground pass distinctUntilChangedBy.
     */
    override fun createSourceFlow(config: SensorConfig): Flow<WifiScanListTuple> {
        return SwitchableSourceFlow(
            recordingManager.observeSession("WifiScanListTupleCollector").distinctUntilChangedBy { it.isForeground }, 0
        ).mapLatest {
            Companion.toWifiScanTuple(
                wifiTupleUtil, wifiTupleUtil.getScanResults().orEmpty() as List<ScanResult>, wifiTupleUtil.getWifiInfo(), (config as WifiScanListTupleConfig).maxWifiNetworks
            )
        }
    }
}
