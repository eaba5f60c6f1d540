/*
 * Picks a "%" or "$" marker from a string and attaches it to a number.
 */
package app.navigation.items

internal fun String.percentPrefix(): String {
    val s = this
    return if (s.isNotEmpty() && s != "$") "%" else ""
}

internal fun String.dollarPrefix(): String {
    val s = this
    return if (s.isNotEmpty() && s == "$") "$" else ""
}

/**
 * The "%" goes after the value, so "%".affix(5) gives "5%", and "$" goes before it ("$5"); any
 * other receiver gives "".
 */
internal fun String.affix(value: Int): String {
    val prefix = this
    return if (prefix == "%") "$value$prefix"
    else if (prefix == "$") "$prefix$value"
    else ""
}
