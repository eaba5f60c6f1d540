/*
 * Exposes a single read-only availability flag.
 */
package app.sensor

interface NotificationChecker {
    val isAvailable: Boolean
}
