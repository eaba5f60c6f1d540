/*
 * Forwards session listener calls to the listener held by the initializer, suspending each call
 * until initialization has finished.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.EventRequest

internal class InitializerRunner(
    private val initializer: DrareRiaInitializer
) : SessionListener {
    /**
     * Awaited again on every call, so no listener is cached here.
     */
    private suspend fun createInitializedValue(): SessionListener {
        return initializer.awaitInitialized().sessionListener
    }

    override suspend fun flush() =
        createInitializedValue().flush()

    override suspend fun onEvent(request: EventRequest, callback: NoOpHolder?) =
        createInitializedValue().onEvent(request, callback)
}
