package com.talvario.cmtfoundation.api.trips.model.v1.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Possible reasons why a drive was started or stopped by the SDK
 *
 * @property MANUAL              The drive was started or stopped manually by the user.
 * @property AUTOMATIC           The drive was started or stopped automatically by SDK, e.g. due to sensory data input.
 * @property APPARENT_DATA       A drive started or stopped due to log reports of the race condition.
 * @property START_CONFLICT      A drive auto-started while one already existed.
 * @property NO_DATA             The drive auto-stopped due to lack of sensory data (e.g. broken sensors or accidental recording).
 * @property LOW_BATTERY         The drive stopped or start low battery is enabled
 * @property INVALID_LOCATION    The drive stopped or start invalid location is enabled
 * @property STANDBY             The drive stopped due to apparent accidental recording trip detected
 * @property TRIP_SEGMENTER      Occurs when the Trip Segmenter feature is enabled and that feature triggers a start/stop
 * @property FORCED              Occurs when crash detection is enabled and a device crash is detected
 * @property TAG                 Occurs when GPS Tagging is enabled and the correct tag was found from one of the registered car radio systems
 * @property TAG_CONFLICT        Occurs when the tag ended a drive that conflicted with the expected pluralistic state
 */
@Serializable
enum class StartStopReason {
    /**
     * The drive was started or stopped manually by the user.
     */
    @SerialName(value = "manual")
    MANUAL,

    /**
     * The drive was started or stopped automatically by SDK, e.g. due to sensory data input.
     */
    @SerialName(value = "automatic")
    AUTOMATIC,

    /**
     * A drive started or stopped due to log reports of the race condition.
     */
    @SerialName(value = "apparent_data")
    APPARENT_DATA,

    /**
     * A drive auto-started while one already existed.
     */
    @SerialName(value = "start_conflict")
    START_CONFLICT,

    /**
     * The drive auto-stopped due to lack of sensory data (e.g. broken sensors or accidental recording).
     */
    @SerialName(value = "no_data")
    NO_DATA,

    /**
     * The drive stopped or start low battery is enabled
     */
    @SerialName(value = "low_battery")
    LOW_BATTERY,

    /**
     * The drive stopped or start invalid location is enabled
     */
    @SerialName(value = "invalid_location")
    INVALID_LOCATION,

    /**
     * The drive stopped due to apparent accidental recording trip detected
     */
    @SerialName(value = "standby")
    STANDBY,

    /**
     * Occurs when the Trip Segmenter feature is enabled and that feature triggers a start/stop
     */
    @SerialName(value = "trip_segmenter")
    TRIP_SEGMENTER,

    /**
     * Occurs when crash detection is enabled and a device crash is detected
     */
    @SerialName(value = "forced")
    FORCED,

    /**
     * Occurs when GPS Tagging is enabled and the correct tag was found from one of the registered car radio systems
     */
    @SerialName(value = "tag")
    TAG,

    /**
     * Occurs when the tag ended a drive that conflicted with the expected pluralistic state
     */
    @SerialName(value = "tag_conflict")
    TAG_CONFLICT,
}
