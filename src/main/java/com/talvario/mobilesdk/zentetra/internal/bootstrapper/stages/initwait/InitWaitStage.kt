/*
 * Declares the init-wait stage: suspending calls that collect configuration, initialize, and
 * deinitialize.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait

import zentetra.config.CmtZenteTraConfiguration

interface InitWaitStage {
    suspend fun collectConfig(config: CmtZenteTraConfiguration)
    suspend fun deinitialize()
    suspend fun initialize(config: CmtZenteTraConfiguration)
}
