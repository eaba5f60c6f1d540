package com.talvario.mobilesdk.zentetra.internal.datasources.car

import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

/**
 * Creates the car connection through [CarConnectionFactory] and shares its connection type
 * in the given scope, replaying the latest value to new collectors.
 */
internal class CarConnectionWrapperImpl(
    private val carConnectionFactory: CarConnectionFactory,
    scope: CoroutineScope,
) : CarConnectionWrapper {

    /**
     * Eager sharing creates the connection once when this object is built, not once per collector.
     */
    override val connectionType: SharedFlow<Int> = flow {
        val carConnection = carConnectionFactory.create()

        // Bridge the LiveData connection type into this flow
        val flow: Flow<Int> = carConnection.type.asFlow()
        // Emits for as long as the scope lives; a replay of 1 gives late collectors the latest
        // type.
        emitAll(flow)
    }.shareIn(
        scope,
        SharingStarted.Eagerly,
        1,
    )
}
