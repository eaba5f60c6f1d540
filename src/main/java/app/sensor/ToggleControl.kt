/*
 * Extends MetricsReporter with an enabled flag that can be read and written.
 */
package app.sensor

interface ToggleControl : MetricsReporter {
    var isEnabled: Boolean
}
