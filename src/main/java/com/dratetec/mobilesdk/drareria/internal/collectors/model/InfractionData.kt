package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** A driving infraction (phone call, screen unlock, audio mode ...) with its [value]. */
data class InfractionData(
    val type: String,
    val filterEngineTimeMillis: Long,
    val timeZone: Int,
    val value: Int,
    val timeUnixEpoch: Long,
) : BaseData(), Persisted {
    var trackingState: String = "UNKNOWN"
    var id: Long = 0L

    /**
     * The form the callers use: [defaults] is the bit mask of the compiled default-argument
     * constructor (trackingState and id left at their defaults).
     */
    constructor(type: String, filterEngineTimeMillis: Long, timeZone: Int, value: Int, defaults: Int, timeUnixEpoch: Long) :
        this(type, filterEngineTimeMillis, timeZone, value, timeUnixEpoch)

    fun d(): String = trackingState
    fun f(): Long = timeUnixEpoch
    fun g(): Long = id
    fun i(): String = type
    fun j(): Int = value
}
