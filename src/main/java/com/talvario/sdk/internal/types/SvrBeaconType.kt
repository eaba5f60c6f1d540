package com.talvario.sdk.internal.types

import com.google.gson.JsonObject

/**
 * The state an SVR beacon advertises, numbered as in its advertisement (0 active, 1 inactive,
 * 2 parked).
 */
enum class SvrBeaconType(val value: Int) {
    ACTIVE(0),
    INACTIVE(1),
    PARKED(2);

    companion object {
        /** The type numbered [value]; ACTIVE for an unknown number. */
        @JvmStatic
        fun getBeaconType(value: Int): SvrBeaconType = entries.firstOrNull { it.value == value } ?: ACTIVE

        @JvmStatic
        fun getBeaconTypeAsInt(type: SvrBeaconType): Int = type.value

        /** The beacon record the sensor engine takes: mac, time in seconds and type. */
        @JvmStatic
        fun getJson(mac: String, tsSeconds: Long, type: SvrBeaconType): String {
            val json = JsonObject()
            json.addProperty("mac", mac)
            json.addProperty("ts", tsSeconds)
            json.addProperty("type", type.value)
            return json.toString()
        }
    }
}
