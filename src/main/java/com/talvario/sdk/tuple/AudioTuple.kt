package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

/**
 * A "audio" record of the trip log. Written from its caller, `TupleWriterImpl`, which only tells it
 * apart from the other tuples.
 */
class AudioTuple : WritableTuple("audio") {
    val ts = Clock.now()
}
