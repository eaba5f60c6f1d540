/*
 * Extends the DrareRia facade with a flow of its enabled state.
 */
package com.talvario.sdk.internal.onecmt

import kotlinx.coroutines.flow.Flow
import drareria.DrareRiaFacade

internal interface DrareRiaExt : DrareRiaFacade {
    val enabled: Flow<Boolean>
}
