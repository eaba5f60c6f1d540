/*
 * Produces an identifier by running a TickFileRotator on the dispatcher's quinary context, then
 * drains the manager's files whether that run succeeds or fails.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.TickFileRotator
import kotlinx.coroutines.withContext

class FilterEngineRunner(
    private val dispatcherProvider: FlowSource,
    val filterEngineInterface: TickEngine,
    val filterEngineManager: TickFileManager,
) : IdentifierSource {

    override suspend fun fetchId(): String {
        return withContext(dispatcherProvider.quinaryFlow) {
            try {
                // A null result throws NullPointerException, which still passes through the
                // finally step.
                TickFileRotator(
                    this@FilterEngineRunner
                )(this)!!
            } finally {
                filterEngineManager.drainFiles()
            }
        }
    }
}
