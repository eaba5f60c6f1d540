/*
 * Declares a single check for whether something is enabled.
 */
package app.sensor

internal interface FeatureFlag {
    fun isEnabled(): Boolean
}
