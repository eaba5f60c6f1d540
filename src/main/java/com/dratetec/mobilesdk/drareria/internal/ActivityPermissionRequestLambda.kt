/*
 * Ignores the collector it receives and passes a one-entry list naming the activity-recognition
 * permission to the owner's permission watcher.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.FlowCollector
import app.sensor.SensorStatusProvider

class ActivityPermissionRequestLambda(
    @JvmField val owner: SensorStatusProvider
) : suspend (FlowCollector<*>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>) {
        owner.permissionWatcher.handle(listOf("android.permission.ACTIVITY_RECOGNITION"))
    }
}
