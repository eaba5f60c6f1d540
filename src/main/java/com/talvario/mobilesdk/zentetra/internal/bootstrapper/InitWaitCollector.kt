/*
 * Builds the init-wait stage component on the caller's scope, then passes each command from the
 * bootstrapper channel to a fresh InitWaitCommandHandler.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.receiveAsFlow

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait.InitWaitStageFactory

class InitWaitCollector(
    private val impl: BootstrapperImpl,
    private val componentFactory: InitWaitStageFactory.Provider,
) {
    suspend fun CoroutineScope.run() {
        val scope = this
        val component = componentFactory.create(scope)
        val initStage = component.store.get()

        val filtered = impl.commandChannel.receiveAsFlow()
            .distinctUntilChangedBy { it::class }
        // collectLatest cancels the running handler when a new command arrives.
        filtered.collectLatest { command ->
            InitWaitCommandHandler(
                impl,
                scope,
                component,
                initStage,
            ).handle(command)
        }
    }
}
