package com.dratetec.mobilesdk.drareria.internal.playback.model

import com.google.gson.annotations.SerializedName

/**
 * The kind of a recorded payload; a recording file names it in the payload's "type" field.
 */
enum class PayloadType {
    @SerializedName("SENSOR_DATA") SENSOR,
    @SerializedName("LOCATION_DATA") LOCATION,
    @SerializedName("ACTIVITY_RECOGNITION_RESULT_DATA") ACTIVITY,
    @SerializedName("TRIGGER_EVENT_DATA") TRIGGER,
    @SerializedName("GEOFENCING_EVENT_DATA") GEOFENCING_EVENT,
    @SerializedName("TELEPHONY_DATA") PHONE,
    @SerializedName("DISPLAY_STATE_DATA") DISPLAY,
    UNKNOWN,
}
