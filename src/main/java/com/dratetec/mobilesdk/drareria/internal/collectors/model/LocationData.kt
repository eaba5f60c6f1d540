package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** One location fix with the phone context at that time. Stored in table `LocationData`. */
data class LocationData(
    val altitude: Double,
    val batteryLevel: Float,
    val course: Float,
    val horizontalAccuracy: Float,
    val latitude: Double,
    val longitude: Double,
    val powered: Int,
    val speed: Float,
    val source: String,
    val timeUnixEpoch: Long,
    val timeZone: Int,
    val verticalAccuracy: Float,
    val wifiState: Int,
    val audioContext: String,
    val network: String,
    val trackingConfigVersion: String,
    var trackingState: String,
    var id: Long = 0L,
) : BaseData(), Persisted, StateAffecting {
    /** The collector class that produced this fix. */
    var collectorOrigin: Any? = null
        private set
    var event: Any? = null
        private set

    fun setCollectorOrigin(origin: Any?) { collectorOrigin = origin }
    fun attachEvent(value: Any?) { event = value }

    // Accessors under the names the Pablo sink calls.
    fun f(): Long = timeUnixEpoch
    fun g(): Float = course
    fun i(): Float = horizontalAccuracy
    fun j(): Float = speed
    fun l(): Double = longitude
    fun m(): Double = altitude
    fun r(): Double = latitude
}
