package datetime

import java.time.temporal.ChronoUnit

/**
 * Units a [Timestamp] can be moved by with [plus].
 */
enum class TimestampUnit(val chronoUnit: ChronoUnit) {
    MILLISECONDS(ChronoUnit.MILLIS),
    SECONDS(ChronoUnit.SECONDS),
    MINUTES(ChronoUnit.MINUTES),
    HOURS(ChronoUnit.HOURS),
    DAYS(ChronoUnit.DAYS),
}

/** This timestamp moved by [amount] [unit]s. */
fun Timestamp.plus(amount: Long, unit: TimestampUnit): Timestamp =
    Timestamp(instant.plus(amount, unit.chronoUnit))

/** This timestamp moved by [amount] [unit]s. */
fun Timestamp.plus(amount: Int, unit: TimestampUnit): Timestamp = plus(amount.toLong(), unit)
