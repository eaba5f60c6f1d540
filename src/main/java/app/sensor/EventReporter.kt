/*
 * Declares one callback that reports an event as a map from string keys to non-null values.
 */
package app.sensor

interface EventReporter {
    fun report(eventDetails: Map<String, Any>)
}
