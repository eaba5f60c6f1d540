package app.sensor

/**
 * Only getTimeoutMillis names a unit; the other values carry none here.
 */
interface SettingsProvider {
    fun getBatchSize(): Int
    fun getRetryCount(): Int
    fun getSampleRate(): Int
    fun getTimeoutMillis(): Int
}
