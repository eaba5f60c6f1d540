package app.sensor

import com.dratetec.mobilesdk.drareria.internal.RunUploadsBlock
import kotlinx.coroutines.withContext

internal class SensorUploadTask(
    private val uploader: DataUploader,
    private val heartbeatUploader: SuspendTask,
    private val tickFileUploadFacade: LifecycleActions,
    private val dispatcherProvider: DispatcherProvider2,
) : PollingTask {

    // The upload loop never returns normally.
    override suspend fun run() {
        // Runs the upload block on the provider's dispatcher, not the caller's, and suspends for
        // as long as it runs.
        withContext(dispatcherProvider.dispatcher(), RunUploadsBlock(this, null))
    }

}
