/*
 * Nests a fun interface, so a lambda can serve as a Provider that creates an
 * InitWaitStageComponent in a scope.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait

import app.device.InitWaitStageComponent
import kotlinx.coroutines.CoroutineScope

interface InitWaitStageFactory {
    fun interface Provider {
        fun create(scope: CoroutineScope): InitWaitStageComponent
    }
}
