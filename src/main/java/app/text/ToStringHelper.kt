package app.text

/** The toString tail of a value class whose last field is a flag: append it, close, build. */
object ToStringHelper {
    @JvmStatic
    fun appendBooleanAndChar(builder: StringBuilder, value: Boolean, close: Char): String =
        builder.append(value).append(close).toString()
}
