package drareria

/**
 * One phone impact as the engine reports it to the crash module, in the order the impact record
 * builder fills it: sequence is the impact's guid, timestampSec the impact time in epoch seconds,
 * peakTime the phone timestamp of the impact and createdAtMillis when the record was built.
 */
data class ImpactEvent(
    val id: Int,
    val sequence: Long,
    val magnitude: Double,
    val durationMillis: Long,
    val timestampSec: Long,
    val peakTime: Long,
    val createdAtMillis: Long,
    val ticks: String,
    val algorithmVersion: String,
    val configJson: String,
    val sdkVersion: String,
    val source: String,
) {
    /** The record carries the peak and the duration only: the impact window starts at the peak. */
    val startTime: Long get() = peakTime

    val endTime: Long get() = peakTime + durationMillis
}
