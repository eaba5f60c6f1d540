/*
 * Forwards the aggregator's required state to the manager, calling setRequired for each emitted
 * value for as long as run stays suspended.
 */
package com.talvario.sdk.internal.fgs.requirement

import com.talvario.mobilesdk.core.internal.LogFacade
import fgs.CmtFgsManager
import kotlinx.coroutines.flow.collectLatest

internal class FgsRequirementAggregatorRunner(
    private val aggregator: FgsRequirementAggregator,
    private val cmtFgsManager: CmtFgsManager
) {
    suspend fun run() {
        // With collectLatest, a newer value cancels the block for the previous value if that block
        // is still suspended.
        aggregator.isRequired().collectLatest { required ->
            LogFacade.instance.error("AggregatorRunner", "setRequired $required")
            cmtFgsManager.setRequired(required)
        }
    }

    interface Factory {
        fun create(cmtFgsManager: CmtFgsManager): FgsRequirementAggregatorRunner
    }

    companion object
}
