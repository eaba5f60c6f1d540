/*
 * Builds a ServiceStateTuple from the latest manager running state and the latest selected service
 * state, logs it, and hands it to TupleWriter. A new tuple is produced whenever either input
 * changes. CmtFgsManager comes from the assisted factory, and the other collaborators are
 * injected.
 */
package com.talvario.sdk.internal.fgs.diag

import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSourceSelector
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.tuple.ServiceStateTuple
import com.talvario.sdk.types.ServiceState
import com.talvario.sdk.util.BatteryOptimizationUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import fgs.CmtFgsManager
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach

internal class ServiceStateReporter @AssistedInject internal constructor(
    private val tupleWriter: TupleWriter,
    private val serviceStateSource: ServiceStateSourceSelector,
    @Assisted private val cmtFgsManager: CmtFgsManager,
) {
    /**
     * combine emits nothing until both flows have produced a value, then emits again on each new
     * value from either one. For example, a new isRunning of true alongside the current state
     * yields a tuple with isForeground = true. run() suspends until both flows complete or the
     * caller is cancelled.
     */
    suspend fun run() =
        combine(
            cmtFgsManager.isRunning,
            serviceStateSource.serviceState,
            ::asTuple
        ).onEach { LogFacade.error(TAG, "Service state changed", it.asFields()) }
            .collect(tupleWriter::record)

    private fun ServiceStateTuple.asFields(): Map<String, String> = mapOf(
        "serviceState" to state.toString(),
        "isForeground" to isForeground.toString(),
        "appImportance" to appImportance.toString()
    )

    /**
     * appImportance is read at the moment each tuple is built rather than observed, so a change in
     * importance alone produces no new tuple.
     */
    private fun asTuple(isRunning: Boolean, serviceState: ServiceState): ServiceStateTuple = ServiceStateTuple(
        isForeground = isRunning,
        state = serviceState,
        appImportance = BatteryOptimizationUtils.getAppImportance(),
    )

    @AssistedFactory
    fun interface Factory {
        fun create(cmtFgsManager: CmtFgsManager): ServiceStateReporter
    }

    companion object {
        private const val TAG = "ServiceStateReporter"
    }
}
