/*
 * Holds a Gson instance and a map extension that drops entries with null values.
 */
package app.sensor

import com.google.gson.Gson

class GsonMapSanitizer(
    val gson: Gson,
) {
    companion object {
        fun Map<*, *>.filterNotNullValues(): Map<Any?, Any?> {
            return mapNotNull { (key, value) ->
                value?.let { key to value }
            }.toMap()
        }
    }
}
