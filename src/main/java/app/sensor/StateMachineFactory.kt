package app.sensor

/**
 * Builds a delegating screen state provider from a sensor window source.
 */
internal interface StateMachineFactory {
    fun createStateMachine(
        eventSource: SensorWindowSource
    ): DelegatingScreenStateProvider
}
