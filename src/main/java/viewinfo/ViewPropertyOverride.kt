package viewinfo

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue
import jsonmodel.StateMatcher

/**
 * Overrides a view property with a value, optionally only while a state matcher matches.
 */
data class ViewPropertyOverride<T>(
    /**
     * Optional matcher parsed from `when_state_matches`.
     */
    val whenStateMatcher: StateMatcher?,
    /**
     * Optional value parsed from `value`.
     */
    val value: T?
) {
    /**
     * Parses the override from [json], reading its value with [valueParser].
     */
    @Throws(JsonException::class)
    constructor(json: JsonValue, valueParser: (JsonValue) -> T) : this(
        whenStateMatcher = json.B().get("when_state_matches")?.let { StateMatcher.parse(it) },
        value = json.B().get("value")?.let { valueParser(it) }
    )
}
