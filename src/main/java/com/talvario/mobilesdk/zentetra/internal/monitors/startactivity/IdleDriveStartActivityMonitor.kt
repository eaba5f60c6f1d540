/*
 * A monitor that reads no events: beliefs always holds None at time zero.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.startactivity

import com.talvario.mobilesdk.zentetra.internal.event.DriveStartActivityBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class IdleDriveStartActivityMonitor : DriveStartActivityMonitor {

    override val beliefs: StateFlow<DriveStartActivityBeliefEvent> =
        MutableStateFlow(DriveStartActivityBeliefEvent(DdTime.ZERO, DriveStartActivityBelief.None))
}
