/*
 * Backs the state with a MutableStateFlow that starts DISCONNECTED and is published read-only.
 */
package com.talvario.sdk.internal.tag

import com.talvario.sdk.TagConnectionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class TagConnectionFlowImpl : TagConnectionFlow {
    private val stateFlow = MutableStateFlow(TagConnectionState.DISCONNECTED)
    override val state: StateFlow<TagConnectionState> = stateFlow.asStateFlow()
    override fun update(newState: TagConnectionState) {
        // The previous value is ignored. StateFlow drops a value equal to the current one, so
        // collectors never see the same state twice in a row.
        stateFlow.update { newState }
    }
}
