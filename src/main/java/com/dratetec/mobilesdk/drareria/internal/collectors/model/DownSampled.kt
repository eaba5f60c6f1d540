package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** High-rate data that the engine hands to the Pablo engine itself instead of per record. */
interface DownSampled {
    /** Feeds this sample to [pablo]. */
    fun c(pablo: Any?)
}
