package app.sensor

/**
 * The model download's result that ends the work (`DefaultConfiguration.2.java`'s object, whose
 * base `ConfigurationType` is [ModelDownloadResult]), under its own name: `app.sensor.DefaultConfiguration`
 * is the listed tuple configuration.
 */
object ModelDownloadFailure : ModelDownloadResult()
