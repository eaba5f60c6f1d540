package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

import app.sensor.Named2
import app.sensor.TupleProvider

/**
 * A record written to the engine's tick (tuple) stream under its [name]. The tuple data is its own
 * tuple and names itself: the B writer (`TupleForwarder`) takes the tuple of the data it is handed,
 * the router (`TupleFilterRouter`) sends a named tuple under its name.
 */
interface Tuple : TupleProvider, Named2 {
    override fun name(): String

    override fun getTuple(): Tuple = this
}
