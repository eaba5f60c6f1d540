package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DataProcessor
import dagger.internal.Provider

/**
 * Builds one of ProcessorConfigBinder's processor chains (its lazy's initializer): the processors in
 * the order the binder passes them (the chain order is assumed to be that order). Written from that caller.
 */
internal class TrackerChainInitializer(
    private val timestampNormalizationProcessor: Provider<*>,
    private val sensorFlowProcessor: Provider<*>,
    private val collectorTrackerProcessor: Provider<*>,
    private val filterEngineProcessor: Provider<*>,
) : () -> List<DataProcessor<*>> {
    override fun invoke(): List<DataProcessor<*>> = listOf(
        timestampNormalizationProcessor.get() as DataProcessor<*>,
        sensorFlowProcessor.get() as DataProcessor<*>,
        collectorTrackerProcessor.get() as DataProcessor<*>,
        filterEngineProcessor.get() as DataProcessor<*>,
    )
}
