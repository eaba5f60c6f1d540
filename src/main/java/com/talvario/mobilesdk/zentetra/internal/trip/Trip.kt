/*
 * One trip's start and stop times, with its last location and last connection-loss and speed-loss
 * locations, each nullable.
 */
package com.talvario.mobilesdk.zentetra.internal.trip

import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.EventLocation

data class Trip(
    val startTime: DdTime,
    val stopTime: DdTime,
    val lastLocation: EventLocation?,
    val lastCarConnectionLossLocation: EventLocation?,
    val lastVehicleSpeedLossLocation: EventLocation?
)
