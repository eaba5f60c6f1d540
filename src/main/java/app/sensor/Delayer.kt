/*
 * Abstracts a suspending wait measured in milliseconds.
 */
package app.sensor

public interface Delayer {
    public suspend fun delay(millis: Long)
}
