/*
 * Collects a monitor pipeline for a request. The source flow goes through FlowMapper, consecutive
 * items with equal GuidSelector keys are dropped, errors go to ImpactErrorHandler, and
 * MonitorCollectAction handles each remaining item.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.BatteryRequestMonitor
import app.sensor.FlowMapper
import app.sensor.MonitorRequest
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flow

internal class MonitorFlowReference(private val receiver: BatteryRequestMonitor) {
    suspend operator fun invoke(request: MonitorRequest) {
        if (!request.isRequested) return
        val source = MonitorSourceBlock(receiver.dataSource)
        val mapped = FlowMapper(flow(source), receiver, 7).distinctUntilChangedBy(GuidSelector.instance)
        // collectLatest cancels a still-running action when a newer item arrives.
        mapped.catch(ImpactErrorHandler(3)).collectLatest(MonitorCollectAction(receiver, request))
    }
}
