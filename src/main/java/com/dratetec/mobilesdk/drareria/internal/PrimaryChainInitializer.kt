package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DataProcessor
import dagger.internal.Provider

/**
 * Builds one of ProcessorConfigBinder's processor chains (its lazy's initializer): the processors in
 * the order the binder passes them (the chain order is assumed to be that order). Written from that caller.
 */
internal class PrimaryChainInitializer(
    private val stateTimeoutProcessor: Provider<*>,
    private val timestampNormalizationProcessor: Provider<*>,
    private val pabloProcessor: Provider<*>,
    private val dataFinalizationProcessor: Provider<*>,
    private val stateExitProcessor: Provider<*>,
    private val encodingProcessor: Provider<*>,
    private val databaseProcessor: Provider<*>,
) : () -> List<DataProcessor<*>> {
    override fun invoke(): List<DataProcessor<*>> = listOf(
        stateTimeoutProcessor.get() as DataProcessor<*>,
        timestampNormalizationProcessor.get() as DataProcessor<*>,
        pabloProcessor.get() as DataProcessor<*>,
        dataFinalizationProcessor.get() as DataProcessor<*>,
        stateExitProcessor.get() as DataProcessor<*>,
        encodingProcessor.get() as DataProcessor<*>,
        databaseProcessor.get() as DataProcessor<*>,
    )
}
