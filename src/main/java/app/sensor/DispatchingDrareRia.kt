/*
 * Wraps a DrareRiaController so that each suspend command reaches the delegate inside
 * withDispatcher(dispatcherProvider), while its three flows come back from the delegate unchanged.
 * Callers use it exactly like the delegate, and the withDispatcher wrapping is the only step it
 * adds.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.internal.SensorStateSource
import kotlinx.coroutines.flow.Flow
import drareria.SensorConfig
import drareria.DrareRiaController
import drareria.CoreDependencies

class DispatchingDrareRia(
    val delegate: DrareRiaController,
    private val dispatcherProvider: FlowSource
) : DrareRiaController {

    /**
     * A null config goes to the delegate as is, because this wrapper does no checking of its own.
     */
    override suspend fun configure(config: SensorConfig?) {
        withDispatcher(dispatcherProvider) {
            delegate.configure(config)
        }
    }

    override suspend fun start() {
        withDispatcher(dispatcherProvider) {
            delegate.start()
        }
    }

    override suspend fun setCollecting(enabled: Boolean) {
        withDispatcher(dispatcherProvider) {
            delegate.setCollecting(enabled)
        }
    }

    override suspend fun setUploading(enabled: Boolean) {
        withDispatcher(dispatcherProvider) {
            delegate.setUploading(enabled)
        }
    }

    override suspend fun applyFilter(settings: SensorStateSource) {
        withDispatcher(dispatcherProvider) {
            delegate.applyFilter(settings)
        }
    }

    /**
     * The flow getters are not wrapped, so collection runs in the collector's own context, and
     * each read returns whatever flow the delegate currently exposes.
     */
    override val state: Flow<CoreDependencies> get() = delegate.state

    override val uploading: Flow<Boolean> get() = delegate.uploading

    override val recordingModeFlow: Flow<RecordingMode> get() = delegate.recordingModeFlow
}
