/*
 * Holds one boolean status, false at first, in a state flow; setEnabled changes it and collectors
 * of status see the latest value.
 */
package com.talvario.authentication.internal.permissions

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.trapdoor.TrapdoorStatusSource

internal class PermissionStatusSource : TrapdoorStatusSource {
    private val statusFlow = MutableStateFlow(false)

    override fun setEnabled(enabled: Boolean) {
        // Setting the current value again emits nothing, because a state flow skips equal values.
        statusFlow.tryEmit(enabled)
    }

    override val status = statusFlow.asStateFlow()
}
