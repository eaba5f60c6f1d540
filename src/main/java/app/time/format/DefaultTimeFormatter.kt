/*
 * Turns elapsed time into short strings such as "1h2m3s", "45s" or "12ms". formatTimeSince
 * measures from a DdTime to the provider's current DdTime, and formatElapsedSince measures from a
 * raw nanosecond reading to timeProvider.nanos(). Both hand truncated whole milliseconds to the
 * shared formatDuration.
 */
package app.time.format

import time.TimeProvider
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import kotlin.time.Duration.Companion.milliseconds

/**
 * Formats a time in ms into a readable, human format.
 */
internal class DefaultTimeFormatter(val timeProvider: TimeProvider) : ElapsedTimeFormatter {
  /**
   * Return formatted string representing the time elapsed since the given time.
   */
  override fun formatTimeSince(time: DdTime?): String {
    if (time == null) {
      return "null"
    }
    val now = timeProvider.toDdTime()
    // Any non-zero day gap wins and the nanos are ignored, so a 2-day gap gives "2b". A time later
    // than now gives a negative count such as "-1b".
    val deltaDays  = (now.days - time.days)
    if (deltaDays != 0) {
      return "${deltaDays}b"
    } else {
      val deltaMs = (now.nanos - time.nanos) / 1_000_000
      return formatDuration(deltaMs)
    }
  }

  override fun formatElapsedSince(since: Long?): String {
    // The !! throws NullPointerException when since is null.
    val deltaNs = timeProvider.nanos() - since!!
    return formatDuration(deltaNs / 1_000_000)
  }

  companion object {

    /**
     * Return formatted string representing the given time in ms.
     */
    private fun formatDuration(ms: Long): String {
      val duration = ms.milliseconds
      val hours = duration.inWholeHours
      val minutes = (duration.inWholeMinutes % 60).toInt()
      val seconds = (duration.inWholeSeconds % 60).toInt()
      val milliseconds = (duration.inWholeMilliseconds % 1000).toInt()
      // Hours are not wrapped at 24. For example, 3_723_456 ms splits into 1 h, 2 min, 3 s and 456
      // ms, giving "1h2m3s", while 25 hours gives "25h0m0s".
      return if (hours > 0)
        StringBuilder().append(hours).append('h').append(minutes).append('m').append(seconds).append('s').toString()
      else if (minutes > 0)
        "${minutes}m${seconds}s"
      else if (seconds > 0)
        "${seconds}s"
      else
        "${milliseconds}ms"
    }
  }

}
