/*
 * Converts analytics events and property objects into string maps keyed by category, action, label
 * and session; the property map also carries value.
 */
package app.analytics4

import app.analytics3.AnalyticsEventProperties
import com.talvario.cmtutility.internal.analytics.model.Event

/**
 * Mapper used to convert [Event] to [Map]
 */
object AnalyticsMapper {

    /**
     * Fills an insertion-ordered map, so keys come out as category, action, label, session. Any
     * field that is null or blank is left out, so an event whose fields are all blank yields an
     * empty map.
     */
    @JvmStatic
    fun eventToMap(event: Event): LinkedHashMap<String, String> {
        val eventMap = linkedMapOf<String, String>()
        if (!event.category.value.isNullOrBlank()) {
            eventMap["category"] = event.category.value!!
        }

        if (!event.action.isNullOrBlank()) {
            eventMap["action"] = event.action!!
        }

        if (!event.label.isNullOrBlank()) {
            eventMap["label"] = event.label!!
        }

        if (!event.sessionId.isNullOrBlank()) {
            eventMap["session"] = event.sessionId!!
        }
        return eventMap
    }

    /**
     * Unlike eventToMap, this always keeps all five keys, even when a value is null.
     */
    @JvmStatic
    fun toMap(properties: AnalyticsEventProperties): Map<String, String?> = mapOf(
        "category" to properties.category,
        "label" to properties.label,
        "action" to properties.action,
        "value" to properties.value,
        "session" to properties.sessionId
    )

}
