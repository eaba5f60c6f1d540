/*
 * Abstracts a single suspending tick that implementations perform.
 */
package app.sensor

public interface Ticker {
    public suspend fun tick()
}
