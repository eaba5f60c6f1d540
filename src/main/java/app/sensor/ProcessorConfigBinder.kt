/*
 * Groups processor providers into four chains that are each built lazily, and assigns state
 * configurations to individual processor steps. A chain's initializer runs only on the first read
 * of its value, so its providers are untouched until then. chainFor picks between two of the
 * chains by pipeline mode. bindConfigs, called per step, filters a config set down to the type
 * that step accepts and publishes the first match to the step's stateFlow.
 */
package app.sensor

import dagger.internal.Provider
import com.dratetec.mobilesdk.drareria.internal.FilterChainInitializer
import com.dratetec.mobilesdk.drareria.internal.PrimaryChainInitializer
import com.dratetec.mobilesdk.drareria.internal.TrackerChainInitializer
import com.dratetec.mobilesdk.drareria.internal.WriterChainInitializer

public class ProcessorConfigBinder internal constructor(
    filterEngineHardwareSensorProcessor: Provider<*>,
    stateTimeoutProcessor: Provider<*>,
    timestampNormalizationProcessor: Provider<*>,
    pabloProcessor: Provider<*>,
    dataFinalizationProcessor: Provider<*>,
    stateExitProcessor: Provider<*>,
    filterEngineBWriterProcessor: Provider<*>,
    encodingProcessor: Provider<*>,
    databaseProcessor: Provider<*>,
    filterEngineProcessor: Provider<*>,
    sensorFlowProcessor: Provider<*>,
    collectorTrackerProcessor: Provider<*>
) {
    /**
     * Each lazy wraps its initializer with Kotlin's default synchronized mode, so a chain is
     * created once, even under concurrent first reads.
     */
    private val primaryChain = lazy(
        PrimaryChainInitializer(
            stateTimeoutProcessor,
            timestampNormalizationProcessor,
            pabloProcessor,
            dataFinalizationProcessor,
            stateExitProcessor,
            encodingProcessor,
            databaseProcessor
        )
    )
    /**
     * Used by chainFor whenever the pipeline is not in unified mode.
     */
    private val writerChain = lazy(
        WriterChainInitializer(
            filterEngineHardwareSensorProcessor,
            stateTimeoutProcessor,
            timestampNormalizationProcessor,
            sensorFlowProcessor,
            collectorTrackerProcessor,
            pabloProcessor,
            dataFinalizationProcessor,
            stateExitProcessor,
            filterEngineBWriterProcessor
        )
    )
    private val trackerChain = lazy(
        TrackerChainInitializer(
            timestampNormalizationProcessor,
            sensorFlowProcessor,
            collectorTrackerProcessor,
            filterEngineProcessor
        )
    )
    private val filterChain = lazy(
        FilterChainInitializer(
            filterEngineHardwareSensorProcessor,
            timestampNormalizationProcessor,
            sensorFlowProcessor,
            collectorTrackerProcessor,
            filterEngineProcessor,
            filterEngineBWriterProcessor
        )
    )

    /**
     * The chain the configuration's pipeline runs (read by the pipeline run). Assumed: the unified
     * pipeline the chain that ends in the database processor, B the filter-engine B writer's.
     */
    internal fun chainFor(config: RecordingConfiguration): List<DataProcessor<*>> =
        (if (config.pipelineConfig.isUnifiedMode()) primaryChain else writerChain).value

    public companion object {
        /**
         * Steps are matched by runtime type in branch order, so a step that is an instance of
         * several listed types gets the config type of the first matching branch. A step type not
         * listed throws NoWhenBranchMatchedException.
         */
        public fun bindConfigs(processorStep: DataProcessor<*>, configs: Set<ProcessorConfig?>) {
            val config = when (processorStep) {
                is StateTimeoutCollector -> configs.filterIsInstance<StationaryState?>()
                is MotionProcessor -> configs.filterIsInstance<ThresholdState?>()
                is CollectorEventHandler -> configs.filterIsInstance<DefaultSettings?>()
                is StateChangeHandler -> configs.filterIsInstance<IdleState?>()
                is EncodingProcessor -> configs.filterIsInstance<EmptyDefault?>()
                is SensorFlowController -> configs.filterIsInstance<PabloConfiguration?>()
                is TupleProcessor -> configs.filterIsInstance<ThresholdState?>()
                is TupleForwarder -> configs.filterIsInstance<ThresholdState?>()
                is DataFinalizationProcessor -> {
                    // This branch also sets the enabled state: the first match's enabled flag, or
                    // false when there is none. The early return skips the shared assignment
                    // below.
                    val dataFinalizationConfig =
                        configs.filterIsInstance<DataFinalizationConfiguration?>().firstOrNull()
                    processorStep.stateFlow.value = dataFinalizationConfig
                    processorStep.enabledUpdater.setActive(dataFinalizationConfig?.enabled ?: false)
                    return
                }
                is CollectorDataPersister -> configs.filterIsInstance<PersisterConfiguration?>()
                is SensorDataSinkStage -> configs.filterIsInstance<ReadyState?>()
                is CollectorTimestampTracker -> configs.filterIsInstance<DefaultLocationConfig?>()
                else -> throw NoWhenBranchMatchedException()
            }
            // The filter type is nullable, so null entries in configs also pass the filter. If a
            // null comes before a real match in the set's iteration order, null is published. With
            // no match at all, the stateFlow is cleared to null.
            processorStep.stateFlow.value = config.firstOrNull()
        }
    }
}
