/*
 * Startup contract that pairs a suspending initialize step with a suspending call yielding the
 * engine component.
 */
package app.sensor

import drareria.DrareRiaConfiguration

interface Initializer {
    suspend fun initialize(
        adapter: SdkComponents,
        configuration: DrareRiaConfiguration,
    )

    suspend fun awaitInitialized(): EngineComponent
}
