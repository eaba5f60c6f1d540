package com.talvario.cmtfoundation.api.trips.model.enums

import com.google.gson.annotations.SerializedName

/**
 * Represents the method used to start or stop a drive.
 */
enum class SdkDriveStartStopMethod {
    /**
     * The drive was started or stopped manually by the user.
     */
    @SerializedName("manual")
    MANUAL,

    /**
     * The drive was started or stopped automatically by SDK, e.g. due to sensory data input.
     */
    @SerializedName("automatic")
    AUTOMATIC,

    /**
     * The drive was started or stopped automatically by SDK using GPS tags.
     */
    @SerializedName("tag")
    TAG,

    /**
     * Occurs when crash detection is enabled and a device crash is detected
     */
    @SerializedName("forced")
    FORCED,

    /**
     * Occurs when the user has low battery level
     */
    @SerializedName("low_battery")
    LOW_BATTERY,

    /**
     * Occurs when the user has invalid location
     */
    @SerializedName("invalid_location")
    INVALID_LOCATION,

    /**
     * Occurs when the user end the drive in notification
     */
    @SerializedName("user_label")
    USER_LABEL,

    /**
     * Gson maps the JSON value "standby" to this constant. Constant names can change without
     * affecting the wire form, but the serialized strings cannot change without breaking stored or
     * received data.
     */
    @SerializedName("standby")
    STANDBY,
}
