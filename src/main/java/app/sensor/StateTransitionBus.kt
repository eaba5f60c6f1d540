/*
 * Publishes StateTransition values and exposes them to subscribers as a Flow.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

interface StateTransitionBus {

    fun publish(data: StateTransition)

    fun getEvents(): Flow<StateTransition>
}
