package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple

/**
 * Consumes processed tuples.
 */
interface TupleSink2 {
    /**
     * Accepts the given [item].
     *
     * @param item The tuple to be accepted.
     */
    suspend fun accept(item: Tuple)
}
