/*
 * Declares a single read-only flag telling whether something is enabled.
 */
package app.sensor

interface Enablement {
    val isEnabled: Boolean
}
