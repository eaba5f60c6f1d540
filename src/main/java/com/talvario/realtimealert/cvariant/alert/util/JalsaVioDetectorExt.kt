/*
 * Bridges the detector's listener into a Flow: each collection installs a listener that forwards
 * each identifier as an event, and clears it when collection ends.
 */
package com.talvario.realtimealert.cvariant.alert.util

import com.talvario.realtimealert.cvariant.alert.impl.CVariantJalsaVioEvent
import com.talvario.sdk.jalsavio.JalsaVioDetector
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

fun JalsaVioDetector.toJalsaVioEventFlow(): Flow<CVariantJalsaVioEvent> {
    val detector = this
    return callbackFlow {
        detector.setListener {
            // trySend never suspends, so the event is dropped when the buffer is full.
            trySend(CVariantJalsaVioEvent(it.identifier))
        }
        awaitClose {
            detector.setListener(null)
        }
    }.buffer()
}
