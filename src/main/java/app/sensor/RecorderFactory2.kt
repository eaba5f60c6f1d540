package app.sensor

/**
 * Builds a change listener or a config provider from a config store.
 */
interface RecorderFactory2 {
    fun createRecorder(parent: ConfigStore): ChangeListener

    fun createStream(parent: ConfigStore): ConfigProvider2
}
