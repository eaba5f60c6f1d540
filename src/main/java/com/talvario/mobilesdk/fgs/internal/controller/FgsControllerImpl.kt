/*
 * Decides whether the foreground service is required and forwards that decision to the FgsManager.
 * run combines the client flag from setRequired with the fgs.alwaysForeground config value and
 * drops repeats. It then debounces, so turning on applies at once while turning off waits for
 * fgs.stopDelay. collectLatest pushes each settled value to the manager, and changes reach it only
 * while run is collecting.
 */
package com.talvario.mobilesdk.fgs.internal.controller

import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import com.talvario.mobilesdk.zentetra.util.tminternal.flow.debounceSuspend
import com.talvario.mobilesdk.fgs.internal.FgsManager
import concurrency.DispatcherProvider
import com.talvario.sdk.internal.config.SdkConfiguration
import convert.toBoolean
import convert.toDuration
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal class FgsControllerImpl(
  private val sdkConfiguration: SdkConfiguration,
  private val internalFgsManager: FgsManager,
  private val dispatchers: DispatcherProvider,
) : FgsController {

  private val logger = LoggerFactory.createLogger("FGS.FgsController")
  /**
   * Starts false; as a StateFlow it keeps only the latest value, so setting an equal value emits
   * nothing.
   */
  private val requiredFlow = MutableStateFlow(false)

  override fun isRunning(): Flow<Boolean> {
    return internalFgsManager.isRunning
  }

  override fun setRequired(required: Boolean) {
    logger.warn("Setting required", mapOf("required" to "$required"))
    requiredFlow.value = required
  }

  override suspend fun run() {
    logger.warn("Running")
    // A key that converts to null counts as false.
    val requiredBySDKConfig = sdkConfiguration.effectiveConfig
      .map { it["fgs.alwaysForeground"].toBoolean() ?: false }
      .distinctUntilChanged()
    requiredFlow.combine(requiredBySDKConfig, ::combineRequirements)
      .distinctUntilChanged()
      .debounceSuspend { required ->
        // Becoming required takes effect at once; releasing waits for the configured stop delay.
        if (required) {
          Duration.ZERO
        } else {
          // Read fresh for each release, so a changed stopDelay applies to the next one; a null
          // conversion falls back to 10 seconds.
          sdkConfiguration.effectiveConfig.first()["fgs.stopDelay"].toDuration() ?: 10.seconds
        }
      }
      .collectLatest(::forwardToInternalFgsManager)
  }

  private fun combineRequirements(requiredByClient: Boolean, alwaysForeground: Boolean): Boolean {
    logger.warn(
      "Requirements changed",
      mapOf(
        "requiredByClient" to "$requiredByClient",
        "alwaysForeground" to "$alwaysForeground",
      ),
    )
    // Either source suffices: client false with alwaysForeground true still yields true.
    return requiredByClient || alwaysForeground
  }

  private suspend fun forwardToInternalFgsManager(required: Boolean) {
    // collectLatest cancels this call if a newer value arrives before it finishes.
    withContext(dispatchers.dispatcher()) { internalFgsManager.setRequired(required) }
  }
}
