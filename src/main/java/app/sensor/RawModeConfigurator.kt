/*
 * Decides once per start whether raw mode is on. awaitStart reads a trip percentage from the first
 * configuration event, draws a random number against it, logs the choice and publishes it to the
 * state flow that enabledFlow exposes. That flow reads false until awaitStart has run.
 */
package app.sensor

import androidx.annotation.VisibleForTesting
import app.convert.ValueConverters
import java.security.SecureRandom
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import drareria.DrareRiaEventSource

internal class RawModeConfigurator(
    private val sdkConfiguration: DrareRiaEventSource,
    private val secureRandom: SecureRandom,
) : RawModeSource, StartSignal {
  @VisibleForTesting internal val rawModeFlow = MutableStateFlow(false)

  override fun enabledFlow() = rawModeFlow.asStateFlow()

  /**
   * Missing or non-integer values become 0, and other values are clamped to 0..100, so 150 gives
   * 100.
   */
  @VisibleForTesting
  suspend fun fetchTripPercentage() =
      (ValueConverters.toIntOrNull(sdkConfiguration.events
          .first()["filterengine_raw_mode_trip_percentage"]) ?: 0)
          .coerceIn(0..100)

  override suspend fun awaitStart() {
    val basePercentage = fetchTripPercentage()
    // 0 and 100 skip the draw. For 30, nextInt(100) gives 0..99, so the draws 0..29 turn raw mode
    // on.
    val rawMode = basePercentage != 0 && (basePercentage == 100 || secureRandom.nextInt(100) < basePercentage)
    CompositeLogger.logInfo(
        "FERawModeConfigurator",
        "Selected raw mode",
        mapOf("rawMode" to rawMode.toString(), "basePercentage" to basePercentage.toString()),
    )
    rawModeFlow.value = rawMode
  }
}
