/*
 * Presents a stream of core events as authentication states: each collection runs the source once,
 * with the caller's collector wrapped so events convert as they arrive.
 */
package com.talvario.mobilesdk.core.internal.auth

import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.internal.CoreEventBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AuthStateFlow(private val source: Flow<CoreEventBase>) : Flow<AuthenticationState> {
    override suspend fun collect(collector: FlowCollector<AuthenticationState>) {
        source.collect(AuthStateCollector(collector))
    }
}
