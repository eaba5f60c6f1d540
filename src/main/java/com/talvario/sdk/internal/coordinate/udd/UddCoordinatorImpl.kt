/*
 * Keeps the recording types currently asking for a UDD run in a state flow, and while run()
 * collects it, starts the assembly's run whenever the set turns non-empty. Requests form a set, so
 * repeating one type counts once and a single withdrawal clears it.
 */
package com.talvario.sdk.internal.coordinate.udd

import javax.inject.Provider
import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.internal.coordinate.RecordingType
import com.talvario.sdk.internal.coordinate.pretty
import com.talvario.sdk.internal.udd.UddAssembly
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class UddCoordinatorImpl(uddAssemblyProvider: Provider<UddAssembly>) : UddCoordinator {
    /**
     * The provider is called at most once, on first use, so the assembly is not built until a run
     * starts.
     */
    private val uddAssemblyLazy by lazy { uddAssemblyProvider.get() }

    /**
     * run() reduces this to empty or non-empty and drops repeats, so going from {A} to {A, B}
     * leaves a running assembly alone.
     */
    private val requests = MutableStateFlow<Set<RecordingType>>(emptySet())

    override fun requestUddRun(type: RecordingType) { requests.update { it + type } }

    override fun endUddRunRequest(type: RecordingType) { requests.update { it - type } }

    // A running assembly is cancelled once the last request is withdrawn.
    override suspend fun run() = requests
        .onEach { LogFacade.error("UddCoordinator", "Requests changed", it.toCallSite()) }
        .map { it.isNotEmpty() }
        .distinctUntilChanged()
        .collectLatest { if (it) uddAssembly().run() }

    companion object {
        private fun Set<RecordingType>.toCallSite() = mapOf(
            "requests" to joinToString(prefix = "[", postfix = "]") { it.pretty }
        )
    }

    private fun uddAssembly(): UddAssembly = uddAssemblyLazy
}
