package app.sensor

/** The model download's settings (written from its caller, ModelDownloader). */
object Config {
    /** Failures with these HTTP codes are retried later instead of cancelling the request (assumed: server errors). */
    val MODEL_UPDATE_ERROR_SKIP_RANGE: IntRange = StatusCodeRanges.RETRYABLE
}
