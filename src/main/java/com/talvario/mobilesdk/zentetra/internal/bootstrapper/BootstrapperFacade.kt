/*
 * Exposes one BootstrapperImpl through two interfaces. The four Bootstrapper calls (onEvent,
 * prepare, configure, run) are forwarded unchanged, and the state source hands out the
 * implementation's stateFlow.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.event.Event
import zentetra.config.CmtZenteTraConfiguration
import zentetra.config.ZenteTraStateSource
import zentetra.config.ZenteTraStateSource.ZenteTraState
import kotlinx.coroutines.flow.StateFlow

class BootstrapperFacade(
    private val bootstrapper: BootstrapperImpl,
) : ZenteTraStateSource, Bootstrapper {
    private val stageFlow = bootstrapper.stageStates
    private val outcomeFlow = bootstrapper.stateFlow

    /**
     * The cast is not checked at runtime. It relies on bootstrapper.stateFlow carrying
     * ZenteTraState values.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observeState(): StateFlow<ZenteTraState> = outcomeFlow as StateFlow<ZenteTraState>

    override fun onEvent(event: Event) {
        bootstrapper.onEvent(event)
    }

    override suspend fun prepare() {
        bootstrapper.prepare()
    }

    override suspend fun configure(config: CmtZenteTraConfiguration) {
        bootstrapper.configure(config)
    }

    override suspend fun run() {
        bootstrapper.run()
    }
}
