/*
 * Exposes a cold flow that runs PollingEmitLambda with this monitor as its source and drops
 * repeated equal values. Each collector starts its own polling run.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.PollingEmitLambda
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

class GpsStatusMonitor(
    val gpsStateProvider: ReadingsSource,
) : HrFlowProvider {
    private val states =
            flow { PollingEmitLambda(this@GpsStatusMonitor)(this) }.distinctUntilChanged()

    override fun getHrFlow(): Flow<Any?> = states

    companion object {
        /**
         * This is one minute, or 60000 ms.
         */
        val GPS_TIMEOUT_MILLIS: Long = TimeUnit.MINUTES.toMillis(1)
    }
}
