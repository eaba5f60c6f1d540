package app.sensor

/** The tick-file upload's lifecycle hooks (written from `TickUploadCoordinator`, which implements it). */
interface LifecycleActions {
    suspend fun onStart()

    suspend fun onStop()

    suspend fun onDestroy()
}
