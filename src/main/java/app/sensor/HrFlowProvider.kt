package app.sensor

import kotlinx.coroutines.flow.Flow

/** A source of the polled GPS states (written from its callers: [GpsStatusMonitor]). */
interface HrFlowProvider {
    fun getHrFlow(): Flow<Any?>
}
