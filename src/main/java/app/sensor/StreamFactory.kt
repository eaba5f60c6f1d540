/*
 * Contract that builds a ConfiguredMode from a StreamRequest.
 */
package app.sensor

interface StreamFactory {
    fun create(request: StreamRequest): ConfiguredMode
}
