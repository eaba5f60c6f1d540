/*
 * Each run of this polling task calls the facade's onStart within the dispatcher provider's
 * tertiaryFlow context.
 */
package app.sensor

import kotlinx.coroutines.withContext

internal class TickFileUploadTask(
    private val tickFileUploadFacade: LifecycleActions,
    private val dispatcherProvider: DispatcherProvider,
) : PollingTask {

  // never returns normally
  override suspend fun run() =
      withContext(dispatcherProvider.tertiaryFlow) { tickFileUploadFacade.onStart() }
}
