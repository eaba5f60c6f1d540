/*
 * Forwards an Intent downstream only when its action is in the source's screenActions array; an
 * Intent with any other action, or with no action, is dropped.
 */
package com.talvario.mobilesdk.appstate.internal.interactive

import android.content.Intent

import kotlinx.coroutines.flow.FlowCollector

class ScreenActionFilterCollector(
    private val downstream: FlowCollector<Intent>,
    private val source: ScreenStateSource,
) : FlowCollector<Intent> {

    override suspend fun emit(value: Intent) {
        if (value.action in source.screenActions) downstream.emit(value)
    }
}
