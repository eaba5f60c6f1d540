/*
 * Holds a log entry type with an optional JSON payload, serialized by toString() through Gson
 * (empty text on any failure); truncate() drops the payload.
 */
package com.talvario.sdk.clog

import com.talvario.sdk.util.GsonHelper
import com.google.gson.JsonObject

class JsonEntryEvent (
    val type: String,
    var data: JsonObject?
) {
    /**
     * Marked transient, so Gson leaves this flag out of the toString() output.
     */
    @Transient
    @JvmField var isTruncated = false

    override fun toString(): String {
        return try {
            GsonHelper.getGson().toJson(this, JsonEntryEvent::class.java)
        } catch (t: Throwable) {
            ""
        }
    }

    fun truncate() {
        isTruncated = true
        data = null
    }
}
