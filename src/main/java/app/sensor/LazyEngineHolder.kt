/*
 * Exposes the controller interface while handing every operation to a controller taken from the
 * initializer's SDK facade. Each suspend method first resolves that delegate, which waits on the
 * initializer, then forwards its argument unchanged. The three flows are built from getter lambdas
 * that resolve the delegate and read its matching flow. The uploading property hands out the
 * private activeFlow, which is built the same way.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.internal.SensorStateSource
import kotlinx.coroutines.flow.Flow
import drareria.CoreDependencies
import drareria.DrareRiaConfig
import drareria.DrareRiaController

class LazyEngineHolder(private val initializer: Initializer) : DrareRiaController {
    override suspend fun applyFilter(sensorStateSource: SensorStateSource) {
        resolveDelegate().applyFilter(sensorStateSource)
    }

    // The given config is forwarded to the delegate.
    override suspend fun configure(drareRiaConfig: DrareRiaConfig?) {
        resolveDelegate().configure(drareRiaConfig)
    }

    override val state: Flow<CoreDependencies> = MetadataDecoder.createFlowFromGetter { resolveDelegate().state }
    override val recordingModeFlow: Flow<RecordingMode> = MetadataDecoder.createFlowFromGetter { resolveDelegate().recordingModeFlow }
    private val activeFlow: Flow<Boolean> = MetadataDecoder.createFlowFromGetter { resolveDelegate().uploading }

    override suspend fun setCollecting(enabled: Boolean) {
        resolveDelegate().setCollecting(enabled)
    }

    override suspend fun setUploading(enabled: Boolean) {
        resolveDelegate().setUploading(enabled)
    }

    override suspend fun start() {
        resolveDelegate().start()
    }

    /**
     * Every read returns the same activeFlow object, created once when the holder is constructed.
     */
    override val uploading: Flow<Boolean>
        get() = activeFlow

    /**
     * The delegate is looked up again on each call rather than cached.
     */
    suspend fun resolveDelegate(): DrareRiaController {
        val initializedComponent = initializer.awaitInitialized()
        return initializedComponent.sdkFacade.drareRiaController()
    }
}
