package app.convert

import kotlin.time.Duration

// Extension forms of the ValueConverters readers, as the configuration readers call them.

fun Any?.toBoolean(): Boolean? = ValueConverters.toBoolean(this)
fun Any?.toDuration(): Duration? = ValueConverters.toDuration(this)
fun Any?.toFloat(): Float? = ValueConverters.toFloat(this)
fun Any?.toInteger(): Int? = ValueConverters.toInteger(this)
fun Any?.toBooleanOrNull(): Boolean? = ValueConverters.toBoolean(this)
fun Any?.toDurationOrNull(): Duration? = ValueConverters.toDuration(this)
fun parseDuration(value: Any?): Duration? = ValueConverters.toDuration(value)
