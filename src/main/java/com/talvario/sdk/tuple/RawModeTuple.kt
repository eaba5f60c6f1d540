package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

/**
 * A "raw_mode" record of the trip log. Written from its caller, `TupleWriterImpl`, which only tells it
 * apart from the other tuples.
 */
class RawModeTuple : WritableTuple("raw_mode") {
    val ts = Clock.now()
}
