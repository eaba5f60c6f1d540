package app.sensor

import android.net.wifi.WifiInfo
import app.sensor.MetadataDecoder.Companion.microsToMillis
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.WifiInfoTuple

/** The Wi-Fi info tuple under the name the Wi-Fi info collector emits it by. */
typealias MeasurementTuple = WifiInfoTuple

/**
 * The connected network as a Wi-Fi info tuple stamped with the engine clock, null when there is no
 * connection info (written from `WifiTupleCollector`; the fields as `WifiTupleMapper` fills them).
 */
fun WifiInfo?.toMeasurementTuple(filterEngineTimeProvider: FilterEngineTimeProvider): MeasurementTuple? =
    this?.let { WifiInfoTuple(it.ssid, it.frequency, it.rssi, filterEngineTimeProvider.microsToMillis()) }
