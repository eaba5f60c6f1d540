/*
 * Pairs an HTTP status code with an optional error message.
 */
package drareria

data class NetworkError(
    val httpCode: Int,
    val message: String?
)
