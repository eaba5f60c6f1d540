/*
 * Adapts DrareRiaLifecycle onto three collaborators. The device id comes from the rotator,
 * configuration is enqueued on the upload queue, and start triggers the upload facade's onStart.
 */
package app.sensor

import drareria.InitState
import drareria.DrareRiaLifecycle

internal class TickUploadTask(
    private val tickFileRotator: IdentifierSource,
    private val uploadConfigProvider: ReportQueue,
    private val tickFileUploadFacade: LifecycleActions
) : DrareRiaLifecycle {

    /**
     * Returns whatever fetchId yields, unchanged.
     */
    override suspend fun getDeviceId() = tickFileRotator.fetchId()

    override suspend fun configure(config: InitState) {
        uploadConfigProvider.enqueue(config)
    }

    override suspend fun start() {
        tickFileUploadFacade.onStart()
    }

    override suspend fun stop() {
        tickFileRotator.fetchId()
        tickFileUploadFacade.onStart()
    }
}
