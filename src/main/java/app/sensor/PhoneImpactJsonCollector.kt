/*
 * Relays non-null strings to downstream; a null is not forwarded but logged at verbose level,
 * tagged with the downstream collector's class name. A value that is not a String fails the cast.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class PhoneImpactJsonCollector(
    val downstream: FlowCollector<String>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val item = value as String?
        if (item == null) {
            CompositeLogger.logVerbose(
                downstream.javaClass.simpleName,
                "phoneImpactJson is null",
                emptyMap(),
                null,
            )
        } else {
            downstream.emit(item)
        }
    }
}
