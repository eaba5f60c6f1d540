/*
 * Supplies a string identifier through one suspending call.
 */
package app.sensor

interface IdentifierSource {
    suspend fun fetchId(): String
}
