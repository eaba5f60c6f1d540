/*
 * Turns a flow of screen Intents into a flow of Booleans: each collect call collects the upstream
 * again through a new InteractiveStateCollector bound to that caller's collector.
 */
package com.talvario.mobilesdk.appstate.internal.interactive

import android.content.Intent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InteractiveStateFlow(
    private val filteredFlow: Flow<Intent>,
    private val screenSource: ScreenStateSource,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) =
        filteredFlow.collect(
            InteractiveStateCollector(
                downstream = collector,
                source = screenSource,
            )
        )
}
