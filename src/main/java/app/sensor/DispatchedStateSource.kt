/*
 * Wraps another pending-files source: its pending file list passes through unchanged, while flush
 * is routed through withDispatcher using the dispatcher provider.
 */
package app.sensor

import drareria.PendingFilesSource
import kotlinx.coroutines.flow.Flow

class DispatchedStateSource(
    private val delegate: PendingFilesSource,
    private val dispatcherProvider: FlowSource
) : PendingFilesSource {

    override val pendingFiles: Flow<List<String>>
        get() = delegate.pendingFiles

    override suspend fun flush() {
        // Runs the delegate's flush through the dispatcher provider.
        withDispatcher(dispatcherProvider) {
            delegate.flush()
        }
    }
}
