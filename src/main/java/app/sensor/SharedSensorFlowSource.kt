/*
 * Serves activity samples that other code pushes into a public shared flow. The status flow
 * reports that the sensor has started, and the location flow completes without emitting.
 */
package app.sensor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

class SharedSensorFlowSource(
    converter: SensorConverter,
) : ActivityDataSource {

    /**
     * With no replay, collectors see only samples emitted after they subscribe. With one buffer
     * slot, an emit suspends while the slot is full and a subscriber lags. Emits with no
     * subscribers are dropped at once.
     */
    val drareRiaEvents = MutableSharedFlow<ActivitySample>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    override fun observeStatus(includeBackground: Boolean): Flow<EntryListSource> {
        // Each collection emits SensorStarted once and then completes.
        return flow { emit(SensorStarted) }
    }

    override fun observeLocations(minIntervalMs: Long): Flow<LocationSample> {
        return flow { }
    }

    override fun observeActivities(minIntervalMs: Long): Flow<ActivitySample> {
        return drareRiaEvents
    }
}
