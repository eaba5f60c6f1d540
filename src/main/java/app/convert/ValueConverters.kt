/*
 * Turns loosely typed values into Boolean, Duration, Float or Int, and returns null instead of
 * throwing when the type or text does not fit. Each reader checks the runtime type, passes
 * matching values through, parses strings, and rejects everything else; the alias functions at the
 * end forward to these four.
 */
package app.convert

import kotlin.time.Duration

object ValueConverters {
    fun toBoolean(value: Any?): Boolean? {
        // Lowercasing before the strict parse accepts "TRUE" or "False", but text such as "yes" or
        // " true" with spaces still gives null.
        return when (value) {
            is Boolean -> value
            is String -> value.lowercase().toBooleanStrictOrNull()
            else -> null
        }
    }

    @OptIn(kotlin.time.ExperimentalTime::class)
    fun toDuration(value: Any?): Duration? {
        return when (value) {
            is String -> try {
                // Accepts ISO-8601 text like "PT1H30M" or Kotlin's own form like "1h 30m"; any
                // other text throws IllegalArgumentException, which becomes null.
                Duration.parse(value)
            } catch (e: IllegalArgumentException) {
                null
            }
            else -> null
        }
    }

    fun toFloat(value: Any?): Float? {
        // Long and Short inputs are not matched and give null.
        return when (value) {
            is Float -> value
            is Double -> value.toFloat()
            is Int -> value.toFloat()
            is String -> value.toFloatOrNull()
            else -> null
        }
    }

    fun toInteger(value: Any?): Int? {
        // A Double, a Long or text such as "3.0" gives null.
        return when (value) {
            is Int -> value
            is String -> value.toIntOrNull()
            else -> null
        }
    }

    // The same readers under the names other callers use.
    fun toBooleanOrNull(value: Any?): Boolean? = toBoolean(value)
    fun toDurationOrNull(value: Any?): Duration? = toDuration(value)
    fun toFloatOrNull(value: Any?): Float? = toFloat(value)
    fun toIntOrNull(value: Any?): Int? = toInteger(value)
    fun asBoolean(value: Any?): Boolean? = toBoolean(value)
    fun asDuration(value: Any?): Duration? = toDuration(value)
    fun asFloat(value: Any?): Float? = toFloat(value)
    fun asInteger(value: Any?): Int? = toInteger(value)
    fun asInt(value: Any?): Int? = toInteger(value)
}
