/*
 * Builds a delegating screen state provider from a sensor window source.
 */
package app.sensor

interface StateMachineFactory {
    fun createStateMachine(
        eventSource: SensorWindowSource
    ): DelegatingScreenStateProvider
}
