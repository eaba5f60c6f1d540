/*
 * Contract for obtaining a flow of Long values for a given timestamp.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

interface TimestampFlowProvider {
    fun timestampFlow(timestamp: Long): Flow<Long>
}
