/*
 * Ties tick file work to lifecycle callbacks: start uploads all tick files, stop runs a
 * housekeeping purge and destroy purges everything. Start and stop go through runWithFallback,
 * while destroy uses runWithRetry.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.tickuploader.model.TickFilePurgeScope

internal class TickUploadCoordinator(
    val allTickFilesUploader: SuspendableTrigger,
    val tickFilePurger: app.sensor.TickFilePurger2,
    private val prioritizer: PriorityJobQueue,
) : LifecycleActions {
    override suspend fun onStart() {
        prioritizer.runWithFallback { allTickFilesUploader.trigger() }
    }
    override suspend fun onStop() {
        prioritizer.runWithFallback { tickFilePurger.purge(TickFilePurgeScope.HOUSEKEEPING) }
    }
    override suspend fun onDestroy() {
        prioritizer.runWithRetry { tickFilePurger.purge(TickFilePurgeScope.ALL) }
    }
}
