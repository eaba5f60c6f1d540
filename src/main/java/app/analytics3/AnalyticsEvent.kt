package app.analytics3

import kotlinx.serialization.Serializable

/**
 * Wraps one set of analytics properties under a constant event name, with equality, hashing and
 * text based on those properties.
 */
@Serializable
class AnalyticsEvent(val properties: AnalyticsEventProperties) {
    val event: String = "cmt_events"

    /**
     * Only properties are compared because event is the same constant in every instance; hashCode
     * still adds it, which keeps hashes of equal objects equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsEvent) return false
        if (!properties.equals(other.properties)) return false
        return true
    }

    override fun hashCode(): Int {
        return properties.hashCode() + 31 * event.hashCode()
    }

    override fun toString(): String {
        return "AnalyticsEvent(event=$event, properties=$properties)"
    }

}
