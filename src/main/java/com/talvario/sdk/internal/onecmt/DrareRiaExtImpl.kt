package com.talvario.sdk.internal.onecmt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import drareria.DrareRiaFacade

internal class DrareRiaExtImpl(
    private val drareRia: DrareRiaFacade
) : DrareRiaExt, DrareRiaFacade by drareRia {
    private val enabledState: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    override fun getEnabled(): Flow<Boolean> = enabledState.asStateFlow()

    override suspend fun enableDrareRia(enabled: Boolean) {
        drareRia.enableDrareRia(enabled)
        // Set only after the delegate call returns, so if it throws, collectors keep seeing the
        // previous value.
        enabledState.value = enabled
    }
}
