/*
 * Turns each batch of raw activity events into ENTER or EXIT transition tuples, orders them by
 * time and forwards only the latest. It maps activity types with the mapper taken from the given
 * UserActivityFlowSource, and each value must be an EntryListSource or the cast fails.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.UserActivityTransitionTuple
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.UserActivityTransitionType
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

class UserActivityTransitionCollector(
    val downstream: FlowCollector<Any?>,
    val converter: UserActivityFlowSource
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val item = value as EntryListSource
        val mapper = converter.userActivityConverter
        val results = item.getEntries().mapNotNull { event ->
            when (event.size) {
                0 -> UserActivityTransitionTuple(
                    UserActivityTransitionType.ENTER,
                    mapper.toActivityType(event.sampleCount),
                    TimeUnit.NANOSECONDS.toMillis(event.timestamp),
                )

                1 -> UserActivityTransitionTuple(
                    UserActivityTransitionType.EXIT,
                    mapper.toActivityType(event.sampleCount),
                    TimeUnit.NANOSECONDS.toMillis(event.timestamp),
                )

                else -> null
            }
        }.sortedBy { it.timestamp }

        // Every converted transition is logged at warning level before one result is forwarded.
        // IndexedComparator 0 and CollectionsKt S (nowhere) are taken to be by time and the last (assumed).
        CompositeLogger.logWarning(
            results.javaClass.simpleName,
            "user activity transitions",
            mapOf(
                "transitions" to results.toString(),
            ),
            null,
        )

        // A batch that is empty, or has no events of size 0 or 1, emits nothing downstream.
        results.lastOrNull()?.let { downstream.emit(it) }
    }
}
