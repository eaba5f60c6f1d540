/*
 * Suspend action that runs the owner's tick file purger with the HOUSEKEEPING purge scope each
 * time it is invoked.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.TickUploadCoordinator
import com.dratetec.mobilesdk.drareria.internal.tickuploader.model.TickFilePurgeScope

internal class HousekeepingPurgeLambda(private val owner: TickUploadCoordinator) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.tickFilePurger.purge(TickFilePurgeScope.HOUSEKEEPING)
    }
}
