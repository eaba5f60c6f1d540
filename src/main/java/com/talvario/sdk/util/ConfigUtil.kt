package com.talvario.sdk.util

import com.google.gson.JsonParser
import com.google.gson.JsonParseException
import com.talvario.sdk.CLog

/** Checks of the configuration the server sends (written from its caller, FeConfigFactoryImpl). */
object ConfigUtil {
    private const val TAG = "ConfigUtil"

    /** Logs when the filter engine's stored JSON configuration does not parse; empty means none. */
    @JvmStatic
    fun validateFeJsonConfigString(json: String?) {
        if (json.isNullOrEmpty()) return
        try {
            JsonParser.parseString(json)
        } catch (e: JsonParseException) {
            CLog.w(TAG, "filter engine configuration is not valid JSON: ${e.message}")
        }
    }
}
