package conversion

import app.convert.ValueConverters
import kotlin.time.Duration

// The configuration value readers under the name this package's callers import; see ValueConverters.

fun Any?.toBoolean(): Boolean? = ValueConverters.toBoolean(this)
fun Any?.toDuration(): Duration? = ValueConverters.toDuration(this)
fun Any?.toFloat(): Float? = ValueConverters.toFloat(this)
fun Any?.toInteger(): Int? = ValueConverters.toInteger(this)
fun Any?.asBoolean(): Boolean? = ValueConverters.toBoolean(this)
fun Any?.asDuration(): Duration? = ValueConverters.toDuration(this)
@JvmName("toBooleanOf")
fun toBoolean(value: Any?): Boolean? = ValueConverters.toBoolean(value)
@JvmName("toDurationOf")
fun toDuration(value: Any?): Duration? = ValueConverters.toDuration(value)
@JvmName("toFloatOf")
fun toFloat(value: Any?): Float? = ValueConverters.toFloat(value)
@JvmName("toIntegerOf")
fun toInteger(value: Any?): Int? = ValueConverters.toInteger(value)
fun durationOrNull(value: Any?): Duration? = ValueConverters.toDuration(value)
