package com.talvario.sdk

/**
 * The drive detector's belief that a trip started; it travels as an intent extra with the
 * trip-start command. Written from its callers, which name no constant.
 */
internal enum class DetectorBelief {
    ;

    fun toExtraValue(): String = name
}
