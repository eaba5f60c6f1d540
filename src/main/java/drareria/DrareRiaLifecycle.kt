package drareria

/**
 * configure takes the same InitState type that DrareRiaConfiguration carries for uploads.
 */
interface DrareRiaLifecycle {
    suspend fun configure(config: InitState)
    suspend fun getDeviceId(): String
    suspend fun stop()
    suspend fun start()
}
