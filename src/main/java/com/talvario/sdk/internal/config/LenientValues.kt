/*
 * Reads loosely typed values from configuration maps, mapping each accepted runtime type to the
 * target type and returning null for any other type.
 */
package com.talvario.sdk.internal.config

import kotlin.text.toBooleanStrictOrNull
import kotlin.text.toFloatOrNull
import kotlin.text.toIntOrNull
import kotlin.text.toLongOrNull
import kotlin.time.Duration

/**
 * This file implements lenient converters to manage consuming configuration that might be delivered from the backend.
 * Values of an unexpected type or format are converted to null instead of failing.
 */

internal inline fun <reified T : Enum<T>> lenientEnumFromInt(value: Any?, mapping: (Int) -> T?) =
    when (value) {
        is Double -> mapping(value.toInt())
        is Int -> mapping(value)
        is String -> value.toIntOrNull()?.let(mapping) ?: T::class.java.enumConstants?.firstOrNull { it.name == value.lowercase() }
        else -> null
    }

/**
 * A Double is truncated before it becomes text, so 3.7 reaches mapping as "3".
 */
internal inline fun <reified T : Enum<T>> lenientEnumFromString(value: Any?, mapping: (String) -> T?) =
    when (value) {
        is Double -> mapping(value.toInt().toString())
        is Int -> mapping(value.toString())
        is String -> mapping(value)
        else -> null
    }

/**
 * Only an Int or a numeric String is accepted; a Double such as 5.0, or a Long, gives null.
 */
internal fun lenientInt(value: Any?) =
    when (value) {
        is Int -> value
        is String -> value.toIntOrNull()
        else -> null
    }

internal fun lenientLong(value: Any?) =
    when (value) {
        is Int -> lenientInt(value)?.toLong()
        is Long -> value
        is String -> value.toLongOrNull()
        else -> null
    }

/**
 * A Double is narrowed to Float and may lose precision; a Long gives null.
 */
internal fun lenientFloat(value: Any?) =
    when (value) {
        is Double -> value.toFloat()
        is Int -> value.toFloat()
        is Float -> value
        is String -> value.toFloatOrNull()
        else -> null
    }

/**
 * Only strings are parsed, so a bare number such as 30 gives null; the IllegalArgumentException
 * from a malformed string also becomes null.
 */
internal fun lenientDuration(value: Any?) =
    when (value) {
        is String -> try { Duration.parse(value) } catch (_: IllegalArgumentException) { null }
        else -> null
    }

/**
 * Lowercasing lets "TRUE" through, but the strict parse still rejects "yes" or "1".
 */
internal fun lenientBoolean(value: Any?) =
    when (value) {
        is Boolean -> value
        is String -> value.lowercase().toBooleanStrictOrNull()
        else -> null
    }
