/*
 * Delivers tuples to a tuple sink according to the current FilterEngineConfiguration.
 * processingFlow runs the inherited stateFlow through OperatorFlow with ClockJumpControlLambda and
 * argument 8, then runs StopSensorOnError when the flow completes. createTransform hands out a
 * ProcessTupleHandler bound to this processor. processTuple decides per tuple whether the sink
 * receives it.
 */
package app.sensor

import drareria.DrareRiaEventSource
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple
import com.dratetec.mobilesdk.drareria.internal.ClockJumpControlLambda
import com.dratetec.mobilesdk.drareria.internal.ProcessTupleHandler
import com.dratetec.mobilesdk.drareria.internal.StopSensorOnError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

class TupleProcessor(
    val filterEngine: TickEngine,
    private val tupleSink: TupleSink2,
    private val delayUntilStartConfig: DelayUntilStartConfig,
    val filterEngineRawModeSelector: StartSignal,
    sdkConfiguration: DrareRiaEventSource,
    coroutineScope: CoroutineScope
) : DataProcessor<FilterEngineConfiguration>(coroutineScope) {

    /**
     * Built in the property initializer, which runs after DataProcessor's constructor, so it reads
     * the stateFlow that the superclass has already set up.
     */
    val processingFlow = OperatorFlow(
        stateFlow,
        ClockJumpControlLambda(sdkConfiguration, this),
        8
    ).onCompletion(
        StopSensorOnError(this@TupleProcessor, null)
    )

    override suspend fun process(
        config: FilterEngineConfiguration,
        data: BaseData
    ): BaseData? =
        error("unused")

    override fun createTransform(): Function1<FilterEngineConfiguration, Unit> =
        ProcessTupleHandler(this)

    suspend fun processTuple(
        tuple: Tuple,
        config: FilterEngineConfiguration?
    ) {
        try {
            // With config null every tuple is dropped. With writeLocationTuples false, a
            // LocationTuple is dropped while any other Tuple still reaches the sink.
            when {
                config == null -> Unit

                tuple is LocationTuple && !config.writeLocationTuples -> Unit

                else -> tupleSink.accept(tuple)
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working. Any other Throwable, Errors
            // included, is logged with the processor and tuple class names and swallowed, so
            // processTuple returns normally.
            throw e
        } catch (e: Throwable) {
            CompositeLogger.logVerbose(
                TupleProcessor::class.java.simpleName,
                "Processing failure",
                hashMapOf(
                    "processor" to this::class.java.simpleName,
                    "data_type" to tuple::class.java.simpleName
                ),
                e
            )
        }
    }
}
