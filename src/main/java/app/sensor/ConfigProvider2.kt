package app.sensor

interface ConfigProvider2 {
    /**
     * Read-only to callers. An implementation may compute a new configuration on each read.
     */
    val config: RecordingConfiguration
}

/** The same provider under the name the config store and the hub cases use. */
typealias CurrentConfigProvider = ConfigProvider2

/** The state factories read the current configuration as currentConfig. */
val ConfigProvider2.currentConfig: RecordingConfiguration get() = config
