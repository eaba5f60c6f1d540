/*
 * Builds a stream of recorder objects from this processor's configuration flow combined with
 * mapped SDK events. Each distinct configuration-and-settings pair asks pabloFactory for a
 * recorder, and a new recorder is passed on only when its class differs from the previous one.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import drareria.DrareRiaEventSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flow

class SensorFlowController(
    private val sdkConfiguration: DrareRiaEventSource,
    private val pabloFactory: RecorderFactory,
    private val pabloDelegateFactory: CollectorSource,
    coroutineScope: CoroutineScope,
) : DataProcessor<PabloConfiguration>(coroutineScope) {
    /**
     * distinctUntilChanged compares pairs by equality, so a repeated identical pair never reaches
     * the factory.
     */
    val stateFlow = combine(
        flow,
        MappedFlow(sdkConfiguration.events, 4),
    ) { configuration, settings -> configuration to settings }
        .distinctUntilChanged()
    /**
     * The factory still runs for every distinct pair, but a result of the same class as the
     * previous one is dropped.
     */
    val distinctFlow = flow {
        stateFlow.collect { state ->
            emit(pabloFactory.create(state, pabloDelegateFactory, coroutineScope))
        }
    }.distinctUntilChangedBy { it?.javaClass }

    override suspend fun process(configuration: PabloConfiguration, data: BaseData): BaseData =
        throw IllegalStateException("unused")

    /**
     * Uses as?, so any other value, including null, maps to null instead of throwing.
     */
    fun configurationMapper(): (Any?) -> PabloConfiguration? = { it as? PabloConfiguration }
}
