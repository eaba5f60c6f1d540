/*
 * Serves as the monitor when car connection tracking is disabled: its state is built from one
 * event with zero time and an Unknown connection, and it takes no event stream or scope.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.carconnection

import com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionType
import com.talvario.mobilesdk.zentetra.internal.event.CarConnectionEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.StateFlow
import app.zentetra.wiring.toSharedFlow

internal class StubCarConnectionMonitor : CarConnectionMonitor {
    override val state: StateFlow<CarConnectionEvent> =
        toSharedFlow(
            CarConnectionEvent(
                time = DdTime.ZERO,
                connectionType = CarConnectionType.Unknown,
            ),
        )
}
