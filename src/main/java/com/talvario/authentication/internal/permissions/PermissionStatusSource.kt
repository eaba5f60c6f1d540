package com.talvario.authentication.internal.permissions

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.trapdoor.TrapdoorStatusSource

internal class PermissionStatusSource : TrapdoorStatusSource {
    /**
     * With replay = 1, late collectors get the latest value straight away. Nothing is emitted
     * until setEnabled is first called.
     */
    private val statusFlow = MutableSharedFlow<Boolean>(replay = 1)

    override fun setEnabled(enabled: Boolean) {
        statusFlow.tryEmit(enabled)
    }

    override val status = statusFlow.asSharedFlow()
}
