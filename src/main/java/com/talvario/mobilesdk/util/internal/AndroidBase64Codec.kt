/*
 * Forwards each Base64Codec call unchanged to android.util.Base64, passing the caller's flags
 * through, and offers a helper that copies a JSONObject into a map.
 */
package com.talvario.mobilesdk.util.internal

import android.util.Base64
import org.json.JSONObject

internal class AndroidBase64Codec : Base64Codec {
    override fun encode2(input: ByteArray, flags: Int): ByteArray = Base64.encode(input, flags)

    override fun decode2(input: ByteArray, flags: Int): ByteArray = Base64.decode(input, flags)

    override fun decodeString(input: String, flags: Int): ByteArray = Base64.decode(input, flags)

    override fun encodeToString2(input: ByteArray, flags: Int): String = Base64.encodeToString(input, flags)

    internal companion object {
        fun jsonToMap(json: JSONObject): MutableMap<String, Any> {
            // LinkedHashMap keeps the JSON key order, and keys whose value is JSON null are left
            // out.
            val retMap: MutableMap<String, Any> = LinkedHashMap()
            json.keys().forEach { key ->
                if (!json.isNull(key)) {
                    retMap[key] = json[key]
                }
            }
            return retMap
        }
    }
}
