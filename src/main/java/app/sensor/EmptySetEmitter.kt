/*
 * Reports an empty sensor set to the observer on every run of the task.
 */
package app.sensor

import drareria.SuspendTask

class EmptySetEmitter(
    val collectorSetReporter: SensorCollectionObserver,
) : SuspendTask {
    override suspend fun execute() {
        collectorSetReporter.onSensorsChanged(setOf())
    }
}
