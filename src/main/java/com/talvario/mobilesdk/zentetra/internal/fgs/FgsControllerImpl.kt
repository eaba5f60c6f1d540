/*
 * Forwards each value of the GPS requester's location flow to the manager's setRequired, so the
 * manager tracks that flow.
 */
package com.talvario.mobilesdk.zentetra.internal.fgs

import fgsmanager.CmtFgsManager
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester
import kotlinx.coroutines.flow.collect
import fgscontroller.FgsController

class FgsControllerImpl(
    private val gpsRequester: GpsRequester,
    private val cmtFgsManager: CmtFgsManager,
) : FgsController {
    override suspend fun run() {
        // Suspends until the flow completes or is cancelled; nothing is caught, so a flow error
        // ends run.
        gpsRequester.getLocationFlow().collect { cmtFgsManager.setRequired(it) }
    }
}
