package app.sensor

import kotlin.math.floor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A [BaseSensorFlow] that listens to user activity updates from the [ActivityRecognitionWrapper].
 * @property[recognitionClient] activity recognition client wrapper
 * @property[userActivityConverter] converter applied to every received user activity
 */
class ActivityRecognitionFlow(
    private val recognitionClient: ActivityDataSource,
    val userActivityConverter: DetectedActivityMapper,
) : BaseSensorFlow() {

  override fun createSourceFlow(config: SensorConfig): Flow<Any?> {
    // The cast throws for any other config type.
    val hertz: Double = (config as UserActivityTupleConfiguration).hertz
    // milliseconds
    val refresh =
        when (hertz) {
          -1.0 -> -1L
          // -1 and 0 pass through unchanged. Other rates become a period floored to whole
          // milliseconds, so 3 Hz gives 333 ms.
          0.0 -> 0L
          else -> floor((1 / hertz) * 1000).toLong()
        }
    return flow { recognitionClient.observeLocations(refresh).collect(UserActivityTupleMapper(this, this@ActivityRecognitionFlow)) }
  }
}
