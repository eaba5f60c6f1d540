/*
 * Converts any Throwable into a NetworkError holding an HTTP code and a message.
 */
package drareria

interface ErrorMapper {
    fun toNetworkError(throwable: Throwable): NetworkError
}
