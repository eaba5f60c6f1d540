/*
 * Holds a car connection type as a bare Int code, with its time.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.util.DdTime

internal data class CarConnectionOsEvent(
    override val time: DdTime,
    val connectionType: Int)
    : Event2()
