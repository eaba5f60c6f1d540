/*
 * Implements the lifecycle by waiting for the initializer, then forwarding each call to the
 * lifecycle taken from the resulting SDK facade, so every call suspends until initialization
 * finishes.
 */
package app.sensor

import drareria.InitState
import drareria.DrareRiaLifecycle

class InitializerWrapper(private val initializer: Initializer) : DrareRiaLifecycle {
    override suspend fun configure(initState: InitState) {
        val sdk = initialize()
        sdk.configure(initState)
        return
    }

    suspend fun initialize() : DrareRiaLifecycle {
        return initializer.awaitInitialized().sdkFacade.drareRiaLifecycle()
    }

    override suspend fun getDeviceId(): String {
        return initialize().getDeviceId()
    }

    override suspend fun stop() {
        return initialize().stop()
    }

    override suspend fun start() {
        return initialize().start()
    }
}
