/*
 * Carries a time and a package name, which may be null.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.util.DdTime

internal data class DataClearedEvent(
    override val time: DdTime,
    val packageName: String?
) : Event2()
