/*
 * Sorts a flow of tuples as they are collected. Tuples that match the filter's predicate go to
 * bufferTuple. The mutex, flag and pending map passed to bufferTuple are owned by the caller and
 * shared with it.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.bufferTuple
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple

import java.util.LinkedHashMap

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.a_2

class TupleFilterCollector(
    private val filter: DelayUntilStartConfig,
    private val channel: SendChannel<Tuple>,
    private val mutex: a_2,
    private val emittedFlag: Ref.BooleanRef,
    private val pendingTuples: LinkedHashMap<Any?, Any?>,
) : FlowCollector<Tuple?> {
    override suspend fun emit(value: Tuple?) {
        // A null value fails the cast with NullPointerException before the predicate runs. Tuples
        // that do not match skip buffering and go straight to the channel.
        if (filter.predicate(value as Tuple)) {
            bufferTuple(mutex, channel, emittedFlag, pendingTuples, filter, value)
        } else {
            channel.u(value)
        }
    }
}
