/*
 * Applies a TransformingFlowFactory built from source to the incoming flow, then attaches a
 * FlowErrorHandler for the same source, which runs when that flow completes, fails or is
 * cancelled.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CollectorEventHandler
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion

internal class OnCompletionTransform(private val source: CollectorEventHandler) :
    Function1<Flow<BaseData>, Flow<BaseData>> {
    override fun invoke(p1: Flow<BaseData>): Flow<BaseData> = TransformingFlowFactory(source).invoke(p1)
        .onCompletion(FlowErrorHandler(source))
}
