/*
 * Adapts FgsController to CmtFgsManager, forwarding the required flag to it.
 */
package com.talvario.mobilesdk.fgs.internal

import fgs.CmtFgsManager
import com.talvario.mobilesdk.fgs.internal.controller.FgsController
import kotlinx.coroutines.flow.Flow

class FgsControllerWrapper(
    private val fgsController: FgsController,
) : CmtFgsManager {

    /**
     * Obtained once at construction; every read returns that same Flow.
     */
    override val isRunning: Flow<Boolean> = fgsController.isRunning()

    override fun setRequired(required: Boolean) {
        fgsController.setRequired(required)
    }
}
