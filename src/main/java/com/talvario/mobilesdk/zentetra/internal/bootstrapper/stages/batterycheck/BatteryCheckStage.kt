package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck

import kotlinx.coroutines.flow.Flow

/**
 * Internal API for checking the battery status and providing the allow signal back to the bootstrapper.
 */
interface BatteryCheckStage {
    /**
     * A flow with the battery ok status. true means that the battery is ok to drive.
     */
    val batteryOk: Flow<Boolean>

    /**
     * Executes the internal battery check jobs.
     */
    suspend fun run()
}
