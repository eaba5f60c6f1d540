package app.time.format

import com.talvario.mobilesdk.zentetra.internal.util.DdTime

/**
 * Public interface to clock formatter.
 */
interface ElapsedTimeFormatter {
  fun formatTimeSince(time: DdTime?): String
  /**
   * The default implementation reads since as nanoseconds from the provider's clock.
   */
  fun formatElapsedSince(since: Long?): String
}
