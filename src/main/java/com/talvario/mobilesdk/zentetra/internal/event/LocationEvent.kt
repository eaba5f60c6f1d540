/*
 * Event wrapping one location sample with its event time.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LocationSample
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class LocationEvent(
    override val time: DdTime,
    val payload: LocationSample,
) : InternalEvent()
