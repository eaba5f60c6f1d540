package app.text

/** The toString tails the engine's value classes share: append the last field, close, build. */
object StringBuilders {
    @JvmStatic
    fun appendAndFinish(builder: StringBuilder, value: Long, close: Char): String =
        builder.append(value).append(close).toString()

    @JvmStatic
    fun appendBooleanAndChar(builder: StringBuilder, value: Boolean, close: Char): String =
        builder.append(value).append(close).toString()

    @JvmStatic
    fun appendClosing(builder: StringBuilder, value: Boolean, close: Char): String =
        builder.append(value).append(close).toString()

    @JvmStatic
    fun appendLongAndSuffix(value: Long, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()
}
