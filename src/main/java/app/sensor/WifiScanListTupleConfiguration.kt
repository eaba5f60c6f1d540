package app.sensor

/**
 * The Wi-Fi scan-list collector's configuration (written from its readers, `WifiScanCollector` and
 * `SensorHub`): a scan keeps at most [maxWifiNetworks] networks. The default, 10, is assumed (the
 * collector's own example); nothing in the tree gives it.
 */
data class WifiScanListTupleConfiguration(val maxWifiNetworks: Int = 10) : TupleConfiguration()

/** The same configuration under the name the collector takes it by. */
typealias WifiScanListTupleConfig = WifiScanListTupleConfiguration
