/*
 * Ignores what each incoming Intent contains and, for every one, emits downstream the
 * PowerManager's isInteractive value at that moment.
 */
package com.talvario.mobilesdk.appstate.internal.interactive

import android.content.Intent

import kotlinx.coroutines.flow.FlowCollector

class InteractiveStateCollector(
    private val downstream: FlowCollector<Boolean>,
    private val source: ScreenStateSource,
) : FlowCollector<Intent> {

    override suspend fun emit(value: Intent) {
        downstream.emit(source.powerManager.isInteractive)
    }
}
