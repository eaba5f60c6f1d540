package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** One activity-recognition result: the [predictions] with their confidences. */
data class ActivityRecognitionData(
    val trackingConfigVersion: String,
    val predictions: List<Predictions>,
    val timeUnixEpoch: Long,
    var trackingState: String,
    val batteryLevel: Float,
    var id: Long = 0L,
) : BaseData(), Persisted, StateAffecting {

    /** One label ("AUTOMOTIVE", "STATIONARY", "WALKING" ...) and its confidence. */
    data class Predictions(val confidence: Double, val label: String) {
        fun a(): Double = confidence
        fun b(): String = label
    }

    fun b(): Float = batteryLevel
    fun d(): String = trackingState
    fun g(): Long = id
    fun h(): List<Predictions> = predictions
    fun i(): Long = timeUnixEpoch
    fun j(): String = trackingConfigVersion
}
