package app.sensor

import kotlinx.coroutines.withContext

/**
 * Runs pending tick-file uploads on the IO dispatcher, off the caller's thread.
 */
internal class TickFileUploader(
    private val tickFileUploadFacade: LifecycleActions,
    private val dispatcherProvider: DispatcherProvider,
) : FailureReporter {

  // never returns normally
  override suspend fun execute(): Nothing =
      withContext(dispatcherProvider.io) { tickFileUploadFacade.uploadPendingTickFiles() }
}
