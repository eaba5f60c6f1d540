/*
 * Picks one of three service-state sources from the current FGS mode and republishes only that
 * source's states as one shared flow. Each mode emission maps to a source, and
 * distinctUntilChanged keeps a repeated mode from restarting the same source. flatMapLatest
 * cancels the old source's collection when a new one is chosen. Source switches and every
 * forwarded state are logged on the way through.
 */
package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.internal.fgs.FgsModule
import com.talvario.sdk.internal.fgs.mode.FgsMode
import com.talvario.sdk.internal.fgs.mode.FgsModeSource
import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

/**
 * The shared flow runs in scope only while it has subscribers, and it replays the last state to
 * each new subscriber.
 */
internal class ServiceStateSourceSelector(
    fgsModeSource: FgsModeSource,
    @FgsModule.LegacyOnly private val legacyOnlyServiceStateSource: ServiceStateSource,
    @FgsModule.UddOnly private val uddOnlyServiceStateSource: ServiceStateSource,
    @FgsModule.Uaa private val uaaServiceStateSource: ServiceStateSource,
    scope: CoroutineScope
) : ServiceStateSource {

    // At any given time, only a single source should be emitting.
    override val serviceState: Flow<ServiceState> =
        fgsModeSource.fgsMode
            .map(::selectServiceStateSource)
            .distinctUntilChanged()
            .onEach(::logChange)
            .flatMapLatest { it.serviceState.onEach(::logStateChange) }
            .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    private fun logChange(source: ServiceStateSource) {
        LogFacade.instance.error(TAG, "Switching service state source.", mapOf("source" to describeSource(source)))
    }

    /**
     * The when has no else branch, so any new FgsMode value must be given a source here; for
     * example, Udd selects the Udd-only source.
     */
    private fun selectServiceStateSource(fgsMode: FgsMode): ServiceStateSource =
        when (fgsMode) {
            FgsMode.Uaa -> uaaServiceStateSource
            FgsMode.Udd -> uddOnlyServiceStateSource
            FgsMode.Legacy -> legacyOnlyServiceStateSource
        }

    /**
     * Other implementations are named by their class's simple name; a class without one is logged
     * as null.
     */
    private fun describeSource(source: ServiceStateSource) = when (source) {
        is LegacyOnlyServiceStateSource -> "LegacyOnly"
        is UddOnlyServiceStateSource -> "UddOnly"
        is UaaServiceStateSource -> "Uaa"
        else -> source::class.simpleName.toString()
    }

    private fun logStateChange(serviceState: ServiceState) {
        LogFacade.instance.error(TAG, "Service state changed.", mapOf("state" to serviceState.toString()))
    }

    companion object {
        const val TAG = "ServiceStateSourceSelector"
    }
}
