package app.sensor

import com.dratetec.mobilesdk.drareria.internal.TimestampFlowBody
import kotlinx.coroutines.flow.Flow

class TimeWindowFlowProvider(
    val timeProvider: TimeProvider2,
) : TimestampFlowProvider {
    /**
     * Each call builds a new flow whose body receives this provider and the given timestamp.
     */
    override fun timestampFlow(timestamp: Long): Flow<*> =
        kotlinx.coroutines.flow.flow(TimestampFlowBody(this, timestamp, null))
}
