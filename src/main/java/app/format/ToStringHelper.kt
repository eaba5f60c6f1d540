package app.format

/** The toString tail of a value class whose last field is a flag: append it, close, build. */
object ToStringHelper {
    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Boolean, close: Char): String =
        builder.append(value).append(close).toString()

    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Int, close: Char): String =
        builder.append(value).append(close).toString()

    @JvmStatic
    fun appendBoolean(builder: StringBuilder, value: Boolean, close: Char): String =
        builder.append(value).append(close).toString()
}
