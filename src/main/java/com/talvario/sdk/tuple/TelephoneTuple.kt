package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

/**
 * A "telephone" record of the trip log. Written from its caller, `TupleWriterImpl`, which only tells it
 * apart from the other tuples.
 */
class TelephoneTuple : WritableTuple("telephone") {
    val ts = Clock.now()
}
