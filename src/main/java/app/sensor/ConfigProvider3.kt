package app.sensor

interface ConfigProvider3 {
    /**
     * May return null, so callers must handle that case.
     */
    fun getConfig(): AppStartInfo?
}
