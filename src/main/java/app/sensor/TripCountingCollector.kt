/*
 * Turns each sensor state into a start/stop tuple carrying the stored trip count. A driving
 * session counts as a start: the stored count is read, incremented and saved, and the value then
 * read back is reported along with the session's driveId. For example, a stored 3 is saved as 4.
 * Any other state reports the stored count unchanged, with a null driveId and isStart false.
 */
package app.sensor

import inject.InjectHolder
import kotlinx.coroutines.flow.FlowCollector

class TripCountingCollector(
    val downstream: FlowCollector<StartStopTupleData>,
    val sessionHolder: DrivingFlowFactory
) : FlowCollector<SensorState> {

    override suspend fun emit(value: SensorState) {
        val prefs = sessionHolder.sharedPreferences
        val isStart = value is DrivingSession

        // Each read of the stored trip count is guarded by the shared adapter instance.
        val tripCount = if (isStart) {
            val current = synchronized(InjectHolder.ALT_INSTANCE) {
                prefs.getInt("session_trip_count", 0)
            }
            val incremented = current + 1
            DrareRiaHelpers.saveSessionTripCount(prefs, incremented)
            synchronized(InjectHolder.ALT_INSTANCE) {
                prefs.getInt("session_trip_count", 0)
            }
        } else {
            synchronized(InjectHolder.ALT_INSTANCE) {
                prefs.getInt("session_trip_count", 0)
            }
        }

        val ref = value as? DrivingSession
        val driveId = ref?.driveId

        downstream.emit(StartStopTupleData(driveId, isStart, tripCount))
    }

}
