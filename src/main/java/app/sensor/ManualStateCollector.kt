/*
 * execute suspends while it collects the manual-state event flow, handing each value to a
 * SensorFlowCollector built with 5 and this object.
 */
package app.sensor

class ManualStateCollector(
    val manualStateRequests: SensorEventStreamProvider,
    val statefulStateChanger: StateTransitionBus,
    val manualStateProvider: ReaderProvider,
) : ManualStateChanger {
    override suspend fun execute() {
        manualStateRequests
            .getEventFlow()
            .collect(SensorFlowCollector(5, this))
    }
}
