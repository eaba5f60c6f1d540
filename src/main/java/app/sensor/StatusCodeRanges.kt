package app.sensor

/**
 * How the engine's uploaders sort a failed call's HTTP status: server errors are tried again,
 * client errors are not. Other codes (0: no HTTP answer) are neither.
 */
object StatusCodeRanges {
    val RETRYABLE: IntRange = 500..599
    val NON_RETRYABLE: IntRange = 400..499
}
