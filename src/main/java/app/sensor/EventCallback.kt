package app.sensor

import com.google.gson.JsonElement

/**
 * What an ItemFactory wraps around a packer: writes one JSON value (under [key] when it is an
 * object member) to it. Written from its implementer (MessagePackSerializer) and callers.
 */
interface EventCallback {
    fun onPayload(value: JsonElement, key: String?)
}
