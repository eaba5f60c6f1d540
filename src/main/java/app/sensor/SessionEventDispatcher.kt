package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Case 0 of [EventDispatcher], which the sensor graph uses (`SessionDataCleaner`); its other cases
 * build other graphs' classes.
 */
class SessionEventDispatcher(
    private val caseIndex: Int,
    private val target: Any
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // The Boolean itself is never checked, so every emission clears the data.
                value as Boolean
                target as SessionDataCleaner
                val tag = target.javaClass.simpleName
                CompositeLogger.logWarning(tag, "Logout detected, clearing all data.", emptyMap(), null)
                target.clearSessionData()
            }
            else -> throw AssertionError(caseIndex)
        }
    }
}
