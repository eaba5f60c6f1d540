/*
 * Suspending action that forwards its stored limit and enabled flag to the owner's sensor flow
 * wrapper.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DeviceIdDataStore

internal class JobSchedulerAction(
    private val owner: DeviceIdDataStore,
    private val limit: Int,
    private val enabled: Boolean,
) {
    suspend fun run() {
        owner.sensorFlowWrapper.setSensorEnabled(limit, enabled)
    }
}
