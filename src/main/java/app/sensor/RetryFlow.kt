package app.sensor

/**
 * The tick-file upload's lifecycle hooks for the tick-upload worker (the outer component's
 * `getLifecycleActions()`): each call waits for the initializer, then goes to the engine's hooks.
 * Written from its callers (`TickUploadWorker2`, `ResumableCall`), in the form of the other
 * waiting wrappers.
 */
class RetryFlow(private val initializer: Initializer) : LifecycleActions {
    /** Nothing is cached: each call looks the engine's hooks up again. */
    suspend fun retry(): LifecycleActions = initializer.awaitInitialized().lifecycleActions

    override suspend fun onStart() = retry().onStart()

    override suspend fun onStop() = retry().onStop()

    override suspend fun onDestroy() = retry().onDestroy()
}
