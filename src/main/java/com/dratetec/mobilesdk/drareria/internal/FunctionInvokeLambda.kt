/*
 * Adapts a plain suspend function to a collector callback: the collector is ignored and the
 * wrapped function runs once per call.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

internal class FunctionInvokeLambda(
    private val function: suspend () -> Unit,
    completion: Continuation<Any?>?
) : suspend (FlowCollector<*>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>) {
        function()
    }
}
