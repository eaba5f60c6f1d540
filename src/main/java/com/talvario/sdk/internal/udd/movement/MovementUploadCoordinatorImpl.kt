/*
 * Watches the UAA enabled flag and, while it is true, follows the drive-detection state stream and
 * asks the tick uploader for a movement upload each time driving changes to not driving.
 * collectLatest cancels the drive listener whenever the flag changes, so listening stops when UAA
 * is disabled and starts fresh when it is re-enabled.
 */
package com.talvario.sdk.internal.udd.movement

import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.TickUploaderAccessor
import com.talvario.sdk.internal.uaa.UaaRepository
import zentetra.config.ZenteTraStateSource
import zentetra.config.ZenteTraStateSource.ZenteTraState.DetectionResult.Driving
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * <p>While UAA is enabled, requests a movement upload each time a drive ends.
 */
internal class MovementUploadCoordinatorImpl(
  private val uaaRepository: UaaRepository,
  private val zenteTra: ZenteTraStateSource,
  private val tickUploader: TickUploaderAccessor,
) : MovementUploadCoordinator {
  override suspend fun run() {
    // distinctUntilChanged stops a repeated identical flag from cancelling and restarting the
    // listener.
    uaaRepository.isEnabled().distinctUntilChanged().collectLatest {
      when (it) {
        true -> {
          LogFacade.error(LOG_TAG, "Listening for movement upload triggers")
          listenForDriveEndsToRequestUpload()
        }

        false -> LogFacade.error(LOG_TAG, "Ignoring movement upload triggers")
      }
    }
  }

  /**
   * Suspends until collectLatest cancels it. States not-driving, driving, driving, not-driving
   * give true, true, false after the drop and map, then true, false after the dedup, so exactly
   * one upload.
   */
  private suspend fun listenForDriveEndsToRequestUpload() {
    zenteTra.observeState()
      // Skip states until the first drive starts, so only real drive ends trigger an upload.
      .dropWhile { it !is Driving }
      .map { it is Driving }
      .distinctUntilChanged()
      .onEach {
        LogFacade.info(
          LOG_TAG, "UDD Driving State Changed",
          mapOf("is_driving" to "$it"),
        )
      }
      .collect { isDriving ->
        if (!isDriving) {
          requestMovementUpload()
        }
      }
  }

  private fun requestMovementUpload() {
    LogFacade.error(LOG_TAG, "Requesting movement upload")
    // Both flags are passed as true, and the callback only logs the reschedule result, so nothing
    // is retried here.
    tickUploader.onMovementEnd(true, true) { needsReschedule ->
      LogFacade.error(
        LOG_TAG, "Upload finished",
        mapOf("needs_reschedule" to "$needsReschedule"),
      )
    }
  }

  private companion object {
    private const val LOG_TAG = "MovementUploadCoordinator"
  }
}
