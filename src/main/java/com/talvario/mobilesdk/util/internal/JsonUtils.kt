package com.talvario.mobilesdk.util.internal

import org.json.JSONObject

/**
 * JSON text of stored maps back to maps (the DAOs' converter).
 */
object JsonUtils {
    @JvmStatic
    fun toMap(json: JSONObject): LinkedHashMap<String, Any> = LinkedHashMap(AndroidBase64Codec.jsonToMap(json))
}

fun JSONObject.jsonToMap(): MutableMap<String, Any> = JsonUtils.toMap(this)
