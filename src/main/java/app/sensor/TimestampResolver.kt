package app.sensor

/**
 * Resolves a valid timestamp, falling back to the filter engine time and then to [TimeProvider].
 */
class TimestampResolver(
    private val timeProvider: TimeProvider,
    private val filterEngineTimeProvider: TimestampedState
) {

    /**
     * Order of fallback: the argument if in VALID_RANGE, else the filter engine time if in range,
     * else the provider's wall-clock time, which is not range-checked; all in epoch milliseconds.
     */
    fun resolveTimestamp(timestampNanos: Long): Long {
        val timestampOrNull = timestampNanos
            .takeIf { it in VALID_RANGE }
        return timestampOrNull ?: with(MetadataDecoder) { filterEngineTimeProvider.microsToMillis() }
            .takeIf { it in VALID_RANGE }
            ?: timeProvider.getWallClockMillis()
    }

    companion object {
        // timestamp sanity check: between 2017/01/01 and 2030/01/01
        private val VALID_RANGE = 1483228800000..1893456000000
    }
}
