package app.sensor

import com.google.gson.Gson
import drareria.DrareRiaEventSource
import drareria.DrareRiaImpactManager
import drareria.ImpactEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The engine's impact manager (`CoordinatorFactory`/`TickUploaderProvider` builds it from its ten
 * inputs; the logger slot is the [SessionStateStore] the hub passes, a [StateLogger]). Written from
 * its callers, with the members they read: the crash-listener switch ([enabledSource]) and the
 * remote configuration ([metricsSource]) that `ImpactManagerRunner` combines into a
 * `MonitorRequest`, the filter engine whose listener reports impacts, and the Gson that parses
 * them. [flow] carries one impact stream per monitoring run; the run itself (`doRun`, which the
 * runner calls and nothing in the tree launches) is not in the tree, so no stream is published.
 */
internal class ImpactManager(
    val enabledSource: EnabledFlowSource,
    private val dispatcherProvider: FlowSource,
    val metricsSource: DrareRiaEventSource,
    val filterEngine: TickEngine,
    private val locationSource: LocationSource,
    val serializer: Gson,
    private val delayer: Delayer,
    private val impactStateSource: ImpactStateSource,
    private val logger: StateLogger,
    private val recordingManager: DrareRiaStore,
) : DrareRiaImpactManager {
    private val impactStreams = MutableSharedFlow<Flow<ImpactEvent>>(replay = 1)

    override val flow: Flow<Flow<ImpactEvent>> = impactStreams.asSharedFlow()
}
