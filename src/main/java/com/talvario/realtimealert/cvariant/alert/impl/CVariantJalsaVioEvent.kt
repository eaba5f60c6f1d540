package com.talvario.realtimealert.cvariant.alert.impl

import com.talvario.realtimealert.core.alert.JalsaVioEvent

/**
 * An implementation of [JalsaVioEvent] for C SDK devices.
 *
 * @property identifier The specific identifier of the hard brake event from the C SDK detector.
 */
data class CVariantJalsaVioEvent(
    val identifier: String,
) : JalsaVioEvent
