/*
 * Forwards the isDriving flag of each ConfiguredState downstream; a null state throws at the !!.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class EnabledStateMapper(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<ConfiguredState?> {
    override suspend fun emit(value: ConfiguredState?) {
        val enabled = value!!.isDriving
        downstream.emit(enabled)
    }
}
