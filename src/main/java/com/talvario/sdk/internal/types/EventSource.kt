package com.talvario.sdk.internal.types

import com.talvario.sdk.clog.JsonEntryEvent
import com.talvario.sdk.util.GsonHelper

/**
 * An event the SDK's device log records under [deviceLogKey]. Written from its implementations:
 * those that do not build their own entry are logged with their fields as its data.
 */
interface EventSource {
    val deviceLogKey: String

    fun toJsonEntryEvent(): JsonEntryEvent =
        JsonEntryEvent(deviceLogKey, GsonHelper.getGson().toJsonTree(this).asJsonObject)
}
