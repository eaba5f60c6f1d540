/*
 * Each helper appends one value and then a closing mark to the caller's builder, which it changes
 * in place, and returns the builder's whole text.
 */
package app.text

/** The toString tails the engine's value classes share: append the last field, close, build. */
object StringBuilderUtils {
    @JvmStatic
    fun appendDoubleAndClose(builder: StringBuilder, value: Double, close: Char): String =
        builder.append(value).append(close).toString()

    @JvmStatic
    fun appendIntAndClose(builder: StringBuilder, value: Int, close: Char): String =
        builder.append(value).append(close).toString()

    @JvmStatic
    fun appendLongAndClose(builder: StringBuilder, value: Long, close: Char): String =
        builder.append(value).append(close).toString()

    @JvmStatic
    fun appendBooleanAndClose(builder: StringBuilder, value: Boolean, close: Char): String =
        builder.append(value).append(close).toString()

    /**
     * Unlike the others, the builder comes last and the tail is a string: value 5 with suffix "
     * ms)" appends "5 ms)".
     */
    @JvmStatic
    fun appendLongAndSuffix(value: Long, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()
}
