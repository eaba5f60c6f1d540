package app.sensor

/** The battery reader under the name its collectors take it by (the hubs pass a [SensorStatus]). */
typealias BatteryInfo = SensorStatus
