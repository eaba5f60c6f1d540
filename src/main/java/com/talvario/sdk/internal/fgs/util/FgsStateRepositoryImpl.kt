/*
 * Bridges a CmtFgsManager's isRunning flow into a StateFlow that starts at false. setSource stores
 * the manager's flow, and run copies every value of the most recently stored flow into
 * runningState. run suspends for as long as it collects, so it must stay active in a coroutine for
 * isRunning to change.
 */
package com.talvario.sdk.internal.fgs.util

import fgsmanager.CmtFgsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

internal class FgsStateRepositoryImpl : FgsStateRepository, CmtFgsStatePropagator {

    private val runningState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val runningFlow: StateFlow<Boolean> = runningState.asStateFlow()
    /**
     * Null until setSource is first called; run filters the null out, so it waits without
     * emitting.
     */
    private val sourceState: MutableStateFlow<Flow<Boolean>?> = MutableStateFlow(null)

    override fun isRunning(): StateFlow<Boolean> = runningFlow

    override suspend fun run() {
        // Mirrors the running state of the current source, switching whenever a new source is set.
        sourceState
            .filterNotNull()
            .flatMapLatest { it }
            .collectLatest { runningState.value = it }
    }

    override fun setSource(cmtFgsManager: CmtFgsManager) {
        sourceState.value = cmtFgsManager.isRunning
    }
}
