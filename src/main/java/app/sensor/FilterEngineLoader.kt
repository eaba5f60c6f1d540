package app.sensor

object FilterEngineLoader {

    val engine = SensorConverter()

    /**
     * Runs once, on first access to the object. Load failures, including UnsatisfiedLinkError, are
     * only logged.
     */
    init {
        try {
            // Loads the filter engine library
            System.loadLibrary("filterengine")
            SdkLogger.info(SensorConverter::class.java.simpleName, "Filter Engine loaded", emptyMap(), null)
        } catch (e: Throwable) {
            // If loading fails, log the error
            SdkLogger.error(engine.javaClass.simpleName, "Loading Filter Engine failed", emptyMap(), e)
        }
    }
}
