package app.sensor

import com.dratetec.mobilesdk.drareria.internal.SessionEvent

/**
 * [SessionListener] that coordinate upload on flush and heartbeats events.
 */
class UploadCoordinator(
    private val uploader: Uploader,
    private val heartbeatUploader: DataUploader,
    private val heartbeatTriggerer: HeartbeatTriggerer,
    private val tickFileUploadFacade: TickFileUploadFacade
) : SessionListener {

    override suspend fun onEvent(event: SessionEvent, runner: EventRunner) {
        heartbeatTriggerer.handle(event, runner)
    }

    /**
     * Runs in sequence: heartbeat triggers flush before uploads, then heartbeat data, then tick
     * files. An exception stops the later steps.
     */
    override suspend fun flush() {
        heartbeatTriggerer.flush()
        uploader.flush()
        heartbeatUploader.run()
        tickFileUploadFacade.start()
    }

}
