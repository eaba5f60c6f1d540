package com.dratetec.mobilesdk.drareria.internal.playback.model

import app.sensor.SessionState

internal data class RecordedGeofencingEventData(
    private val geofenceTransition: Int,
    private val triggeringLocation: RecordedLocationData?,
    private val triggeringGeofences: List<RecordedGeofenceData>?,
    private val errorCode: Int,
    private val hasError: Boolean
) :
    Payload(PayloadType.GEOFENCING_EVENT),
    SessionState {

    /**
     * The transition code is exposed as count and the error flag as isActive.
     */
    override val count: Int
        get() = geofenceTransition

    override val location: RecordedLocationData?
        get() = triggeringLocation

    // A recording without geofences gives none.
    override val segments: List<RecordedGeofenceData>
        get() = triggeringGeofences.orEmpty()

    override val status: Int
        get() = errorCode

    override val isActive: Boolean
        get() = hasError

    /**
     * Only the triggering location shifts; a null location stays null and the other fields are
     * kept.
     */
    override fun offsetBy(offset: Long, anchor: Long): Payload =
        copy(triggeringLocation = triggeringLocation?.offsetBy(offset, anchor))
}
