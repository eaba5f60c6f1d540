/*
 * Holds one diagnostic entry: a millisecond timestamp plus a key and value string.
 */
package drareria

data class DrareRiaExternalDiagnosticEvent(
    val eventMillis: Long,
    val key: String,
    val value: String
)
