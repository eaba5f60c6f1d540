package app.sensor

import com.dratetec.mobilesdk.drareria.internal.TickFileRotator
import kotlinx.coroutines.withContext

class FilterEngineRunner(
    private val dispatcherProvider: DispatcherProvider2,
    private val filterEngineInterface: TickEngine,
    val filterEngineManager: TickFileManager,
) : IdentifierSource {

    override suspend fun invoke() {
        // Runs on the default dispatcher instead of IO.
        withContext(dispatcherProvider.defaultDispatcher()) {
            try {
                TickFileRotator(
                    filterEngineInterface.sensorFlow,
                    filterEngineManager
                )
            } finally {
                // Rotation happens in finally, so it still runs if creating the rotator throws or
                // the coroutine is cancelled.
                filterEngineManager.rotate()
            }
        }
    }
}
