/*
 * Exposes one getter for an optional app start configuration.
 */
package app.sensor

interface ApplicationStartInfoProvider {
    fun getConfig(): AppStartInfo?
}
