/*
 * Decorates an ActivityDataSource. Each of the three observe flows comes from the delegate
 * unchanged, except for an onStart hook. That hook passes the activity-recognition permission to
 * permissionWatcher. buildMaster is stored but not used by these methods.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

class SensorStatusProvider(
    private val delegate: ActivityDataSource,
    private val buildMaster: BuildMaster,
    val permissionWatcher: TagListHandler
) : ActivityDataSource {

    override fun observeLocations(setIfAbsent: Long): Flow<TimedBatch> =
        delegate.observeLocations(setIfAbsent).onStart {
            // onStart runs on every collection, before the delegate flow is collected; if handle
            // throws, collection fails and the delegate is never started.
            permissionWatcher.handle(listOf("android.permission.ACTIVITY_RECOGNITION"))
        }

    override fun observeActivities(rate: Long): Flow<TimedBatch> =
        delegate.observeActivities(rate).onStart {
            permissionWatcher.handle(listOf("android.permission.ACTIVITY_RECOGNITION"))
        }

    override fun observeStatus(withSourceInfo: Boolean): Flow<EntryListSource> =
        delegate.observeStatus(withSourceInfo).onStart {
            permissionWatcher.handle(listOf("android.permission.ACTIVITY_RECOGNITION"))
        }

}
