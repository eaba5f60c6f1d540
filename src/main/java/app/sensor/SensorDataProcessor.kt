package app.sensor

/**
 * Handles one request per call and suspends until its result is ready.
 */
public interface SensorDataProcessor {
    public suspend fun process(request: ModelDownloadRequest): ModelDownloadResult
}
