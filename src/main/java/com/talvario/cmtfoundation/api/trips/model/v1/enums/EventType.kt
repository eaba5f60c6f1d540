/*
 * Kinds of trip event, serialized by EnumOrdinalSerializer rather than by name.
 */
package com.talvario.cmtfoundation.api.trips.model.v1.enums

import app.enums.EnumOrdinalSerializer
import kotlinx.serialization.Serializable

/**
 * Indicates the type of trip event that is reported in the communication.
 */
@Serializable(with = EventType.EventTypeSerializer::class)
enum class EventType {
    UNKNOWN,
    MOVING,
    BRAKING,
    TURNING,
    ACCELERATING,
    SPEEDING,
    PHONE_MOTION,
    CALLING,
    TAPPING,
    IDLE,
    NIGHT_DRIVING,
    U_TURN,
    WEEKDAY_EARLY_RUSH,
    WEEKDAY_LATE_RUSH,
    WEEKDAY_NIGHT,
    WEEKEND_NIGHT,
    DISTRACTION,
    PHONE_MOUNT,
    CONTEXT_SWITCHING,
    HIGH_SPEED_BRAKING,
    HIGH_SPEED_DISTRACTION,
    ;

    /**
     * The serializer gets the constants in declaration order, so reordering, inserting or removing
     * entries changes how already stored values decode.
     */
    object EventTypeSerializer : EnumOrdinalSerializer<EventType>("EventType", entries.toTypedArray())
}
