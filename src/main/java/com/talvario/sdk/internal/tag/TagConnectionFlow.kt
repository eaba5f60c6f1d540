/*
 * Exposes the current tag connection state as a StateFlow with a setter.
 */
package com.talvario.sdk.internal.tag

import com.talvario.sdk.TagConnectionState
import kotlinx.coroutines.flow.StateFlow

interface TagConnectionFlow {
    val state: StateFlow<TagConnectionState>
    fun update(newState: TagConnectionState)
}
