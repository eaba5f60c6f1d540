/*
 * Suspending consumer of state data that can be switched active or inactive.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData

interface StateDataConsumer {
    suspend fun consumeState(data: StateData)
    fun setActive(active: Boolean)
}
