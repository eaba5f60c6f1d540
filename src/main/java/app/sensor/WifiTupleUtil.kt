package app.sensor

/** The Wi-Fi reader (`WifiStateReader`) under the name the Wi-Fi info collector takes it by. */
typealias WifiTupleUtil = WifiSnapshotSource
