/*
 * Declares a runner that executes a suspending block for a given bootstrap stage, returning its
 * result, alongside a StateFlow of stages.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface StageRunner {

    val stateFlow: StateFlow<BootstrapStage>

    suspend fun <T> runStage(stage: BootstrapStage, block: suspend CoroutineScope.() -> T): T
}
