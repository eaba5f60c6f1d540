/*
 * Holds the fixed deletion-request map, of type ACCOUNT, used as a default value.
 */
package app.account.deletion

object DeletionRequestDefaults {
    val userDeletionRequest: Map<String, String> = mapOf("type" to "ACCOUNT")
}
