package com.talvario.sdk.internal.types

/**
 * When each tag (by MAC) was last connected in mule mode on the day numbered [dayIndex].
 */
data class MuleLastConnectMap(
    val dayIndex: Int = 0,
    val mac2ts: MutableMap<String, Long> = mutableMapOf(),
)
