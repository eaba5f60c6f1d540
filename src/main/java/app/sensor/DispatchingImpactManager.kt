package app.sensor

import drareria.DrareRiaImpactManager
import drareria.ImpactEvent
import kotlinx.coroutines.flow.Flow

/**
 * The impact manager `DispatchingSensorDelegate` hands out (the delegate names it `DiagnosticsSink`,
 * which is the diagnostics interface's name), written from that caller: the manager has no
 * suspending call, so its impact stream comes straight from the delegate.
 */
class DispatchingImpactManager(
    private val delegate: DrareRiaImpactManager,
    @Suppress("unused") private val dispatcherProvider: FlowSource,
) : DrareRiaImpactManager {
    override val flow: Flow<Flow<ImpactEvent>>
        get() = delegate.flow
}
