/*
 * Identifies a delivered message by its id, type, send time, device and user, and carries that
 * identity between a push payload, Android intent extras and device event tuples. Instances come
 * only from the newInstance factories, which turn the private constructors'
 * IllegalArgumentException into null. The map getter gives the same five values, keyed by the
 * companion constants, for building tuples.
 */
package com.talvario.sdk.types

import android.content.Intent
import com.talvario.sdk.tuple.DeviceEvent
import com.talvario.sdk.tuple.DeviceEventTuple
import com.talvario.sdk.util.GsonHelper
import com.google.gson.JsonObject

class MessageUUID {

    val messageId: Int
    val sentTimeUTC: Long
    val messageType: String
    val deviceId: String
    val shortUserId: Long

    fun addToIntentExtras(intent: Intent) =
        putMessageUUIDExtra(intent, this)


    fun createDeviceEventTuple(deviceEvent: DeviceEvent) = DeviceEventTuple(deviceEvent, this.map)

    /**
     * Builds a fresh HashMap on every read, so callers can change the result without changing this
     * object.
     */
    val map: Map<String, Any>
        get() = hashMapOf<String, Any>().apply {
            put(SHORT_USER_ID_KEY, shortUserId)
            put(SENT_TIME_UTC_KEY, sentTimeUTC)
            put(MESSAGE_ID_KEY, messageId)
            put(MESSAGE_TYPE_KEY, messageType)
            put(DEVICE_ID_KEY, deviceId)
        }

    private constructor(map: Map<String, String>?, deviceId: String?, shortUserId: Long?) {
        this.deviceId = requireNotNull(deviceId)
        this.shortUserId = requireNotNull(shortUserId)
        requireNotNull(map)
        require(map.containsKey(UMP_DATA_KEY))
        // The message id, type and send time come from the JSON string under ump_data, while the
        // device and user ids come from the arguments.
        val ump = GsonHelper.gson.fromJson(map[UMP_DATA_KEY], JsonObject::class.java)
        messageId = requireNotNull(ump.get(MESSAGE_ID_KEY)).asInt
        messageType = requireNotNull(ump.get(MESSAGE_TYPE_KEY)).asString
        sentTimeUTC = requireNotNull(ump.get(SENT_TIME_UTC_KEY)).asLong
    }

    private constructor(intent: Intent) {
        this.deviceId = requireNotNull(intent.getStringExtra(DEVICE_ID_KEY))
        require(intent.hasExtra(MESSAGE_ID_KEY))
        // The hasExtra checks are needed because the typed getters return the default 0 when an
        // extra is missing, which would look the same as a real zero.
        messageId = intent.getIntExtra(MESSAGE_ID_KEY, 0)
        this.messageType = requireNotNull(intent.getStringExtra(MESSAGE_TYPE_KEY))
        require(intent.hasExtra(SENT_TIME_UTC_KEY))
        sentTimeUTC = intent.getLongExtra(SENT_TIME_UTC_KEY, 0)
        require(intent.hasExtra(SHORT_USER_ID_KEY))
        shortUserId = intent.getLongExtra(SHORT_USER_ID_KEY, 0)
    }

    companion object {
        // Keys for getMap and tuple field names for other methods
        const val SHORT_USER_ID_KEY = "short_user_id"
        const val SENT_TIME_UTC_KEY = "sent_time_utc"
        const val MESSAGE_ID_KEY = "message_id"
        const val MESSAGE_TYPE_KEY = "message_type"
        const val DEVICE_ID_KEY = "device_id"
        const val UMP_DATA_KEY = "ump_data"

        @JvmStatic
        fun newInstance(map: Map<String, String>?, deviceId: String?, shortUserId: Long?): MessageUUID? = try {
            MessageUUID(map,deviceId,shortUserId)
        } catch (e: IllegalArgumentException) {
            null
        }

        @JvmStatic
        fun newInstance(intent: Intent) = try {
            MessageUUID(intent)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
