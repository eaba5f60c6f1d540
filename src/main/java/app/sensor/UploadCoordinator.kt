/*
 * Passes session events to the heartbeat triggerer; flush drives triggerer, uploaders and tick
 * file upload.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.SessionEvent

/**
 * [SessionListener] that coordinate upload on flush and heartbeats events.
 */
class UploadCoordinator(
    private val uploader: Flushable4,
    private val heartbeatUploader: SuspendTask,
    private val heartbeatTriggerer: PendingActionHandler,
    private val tickFileUploadFacade: LifecycleActions
) : SessionListener {

    override suspend fun onEvent(event: SessionEvent, runner: NoOpHolder?) {
        heartbeatTriggerer.handle(event, runner)
    }

    /**
     * Each step is awaited in order; an exception stops the remaining steps.
     */
    override suspend fun flush() {
        heartbeatTriggerer.flush()
        uploader.flush()
        heartbeatUploader.execute()
        tickFileUploadFacade.onStart()
    }

}
