/*
 * Restricts an upstream Intent flow to screen on and off actions: each collect call collects the
 * upstream through a new ScreenActionFilterCollector that checks every Intent against
 * ScreenStateSource.screenActions.
 */
package com.talvario.mobilesdk.appstate.internal.interactive

import android.content.Intent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScreenActionFilterFlow(
    private val upstreamFlow: Flow<Intent>,
    private val screenSource: ScreenStateSource,
) : Flow<Intent> {

    override suspend fun collect(collector: FlowCollector<Intent>) =
        upstreamFlow.collect(
            ScreenActionFilterCollector(
                downstream = collector,
                source = screenSource,
            )
        )
}
