/*
 * Keeps the latest UploadConfiguration in a MutableStateFlow: enqueue replaces it, and reports
 * exposes it read-only. Collectors see only the newest value, and equal values are not emitted
 * again.
 */
package app.sensor

import drareria.UploadConfiguration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class UploadConfigHolder(uploadConfiguration: UploadConfiguration) : ReportQueue {
  val stateFlow = MutableStateFlow(uploadConfiguration)

  val stateReader = stateFlow.asStateFlow()

  override fun reports(): StateFlow<UploadConfiguration> = stateReader

  override fun enqueue(uploadConfiguration: UploadConfiguration) {
    stateFlow.value = uploadConfiguration
  }
}
