/*
 * Marks a moment by its time alone, with no other data.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.util.DdTime

internal data class BootEvent(
    override val time: DdTime
) : Event2()
