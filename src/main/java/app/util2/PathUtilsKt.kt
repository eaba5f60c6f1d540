/*
 * Returns the text before the first slash, or the whole string if there is no slash.
 */
package app.util2

fun String.getBasePath() = split("/").first()
