package com.talvario.cmtfoundation.api.trips.model.v1.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether the phone was handheld or handsfree during the event.
 */
@Serializable
enum class EventSubType {
    /**
     * JSON uses lowercase names, so constant names can change without altering the wire form.
     */
    @SerialName(value = "handheld")
    HANDHELD,

    @SerialName(value = "handsfree")
    HANDSFREE,
}
