package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

/** A record written to the engine's tick (tuple) stream under its [name]. */
interface Tuple {
    fun name(): String
}
