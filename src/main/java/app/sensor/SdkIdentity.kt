/*
 * Declares three string getters for a config's name, key and value.
 */
package app.sensor

interface SdkIdentity {
    fun getConfigName(): String

    fun getConfigKey(): String

    fun getConfigValue(): String
}
