package com.dratetec.mobilesdk.drareria.internal

import app.sensor.AbstractStateSource
import app.sensor.TupleConfiguration
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlin.coroutines.Continuation

/**
 * A collector's combined flow: for each configuration the collector is given, its source flow for
 * that configuration; a null configuration (the collector is off) emits nothing.
 */
class StateSourceTransformBlock(
    private val source: AbstractStateSource,
    completion: Continuation<*>?,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, config: Any?) {
        if (config != null) {
            collector.emitAll(source.createSourceFlow(config as TupleConfiguration) as kotlinx.coroutines.flow.Flow<Any?>)
        }
    }
}
