/*
 * Drive-end monitor returned when Config.enabled is false. Its belief flow is built from a single
 * DriveEndActivityBelief.None event at DdTime.ZERO and consumes no event stream.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.endactivity

import app.zentetra.wiring.toSharedFlow
import com.talvario.mobilesdk.zentetra.internal.event.DriveEndActivityBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.StateFlow

class DisabledDriveEndActivityMonitor : DriveEndActivityMonitor {
    override val beliefFlow: StateFlow<DriveEndActivityBeliefEvent> =
        DriveEndActivityBeliefEvent(DdTime.ZERO, DriveEndActivityBelief.None).toSharedFlow()
}
