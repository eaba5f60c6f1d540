/*
 * Stores the value's toString under the key, replacing any earlier entry for that key.
 */
package com.dratetec.mobilesdk.drareria.internal

internal class MapPutAction(private val map: MutableMap<String?, String?>) : (String, Any) -> Unit {
    override fun invoke(key: String, value: Any) {
        map.put(key, value.toString())
    }
}
