/*
 * Waits until the initializer reports it is initialized, then fetches the facade's SuspendTask and
 * runs it.
 */
package app.sensor

import drareria.SuspendTask

internal class InitAwaitSensorFlowManager(
    private val initializer: Initializer
) : SuspendTask {
    override suspend fun execute() {
        loadValue().execute()
    }

    suspend fun loadValue(): SuspendTask {
        return initializer.awaitInitialized().sdkFacade.suspendTask()

    }
}
