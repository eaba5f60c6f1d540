/*
 * Wraps a DrareRiaFacade and delegates its members to it, while keeping an enabled flag as a state
 * flow that starts false.
 */
package com.talvario.sdk.internal.onecmt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import drareria.DrareRiaFacade

internal class DrareRiaExtImpl(
    private val drareRia: DrareRiaFacade
) : DrareRiaExt, DrareRiaFacade by drareRia {
    private val enabledState: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    override val enabled: Flow<Boolean> get() = enabledState.asStateFlow()

    override suspend fun setEnabled(enabled: Boolean) {
        drareRia.setEnabled(enabled)
        // The flag is set after the delegate call, so a throwing call leaves it unchanged.
        enabledState.value = enabled
    }
}
