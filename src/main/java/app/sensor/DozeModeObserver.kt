package app.sensor

import dozemode.DozeModeWrapper

internal class DozeModeObserver(
    private val dozeModeWrapper: DozeModeWrapper,
) : SuspendFlusher {

    /**
     * Suspends for as long as dozeModeFlow keeps emitting; each value goes to
     * DozeModeFlowCollector.
     */
    override suspend fun flush() {
        dozeModeWrapper.observeDozeMode().collect(DozeModeFlowCollector.LOGGING_INSTANCE)
    }
}
