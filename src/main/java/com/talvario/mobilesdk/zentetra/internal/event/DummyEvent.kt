/*
 * An Event2 that carries only its time, with no other payload.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.util.DdTime

internal data class DummyEvent(
    override val time: DdTime
) : Event2()
