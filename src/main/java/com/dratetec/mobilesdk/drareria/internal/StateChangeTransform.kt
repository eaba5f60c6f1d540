package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.FlowCollector

/**
 * The state-change collector's step over the names of the recording manager's sessions
 * (`StateChangeProcessor`). Written from its caller: nothing in the tree tells what it emits for a
 * new state, so it emits nothing (assumed).
 */
internal object StateChangeTransform : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, stateName: Any?) {
    }
}
