/*
 * Runs the upload work as a polling task. It switches to the provider's primary flow context and
 * executes RunUploadsBlock, which receives this task and its uploader, heartbeat and lifecycle
 * fields.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.RunUploadsBlock
import kotlinx.coroutines.withContext

internal class SensorUploadTask(
    val uploader: Flushable4,
    val heartbeatUploader: SuspendTask,
    val tickFileUploadFacade: LifecycleActions,
    private val dispatcherProvider: FlowSource,
) : PollingTask {

    // The upload loop never returns normally.
    override suspend fun run() {
        withContext(dispatcherProvider.primaryFlow, RunUploadsBlock(this, null))
    }

}
