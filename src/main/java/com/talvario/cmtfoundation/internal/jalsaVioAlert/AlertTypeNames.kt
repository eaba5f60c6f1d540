/*
 * Maps each alert type to its analytics event prefix; types other than Sample and HardBraking
 * throw IllegalStateException.
 */
package com.talvario.cmtfoundation.internal.jalsaVioAlert

import com.talvario.realtimealert.core.alert.AlertPlayer

internal fun AlertPlayer.AlertType.toAnalyticsName(): String {
    return when (this) {
        AlertPlayer.AlertType.Sample -> "sample_alerts"
        AlertPlayer.AlertType.HardBraking -> "jalsavio_alerts"
        else -> error("Unsupported alert type: $this")
    }
}
