/*
 * Event carrying the time and integer code of a geofence error.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class GeofenceErrorEvent(
    override val time: DdTime,
    val errorCode: Int
) : InternalEvent()
