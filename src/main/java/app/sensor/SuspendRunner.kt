/*
 * Runs suspend blocks under retry or fallback policies and returns each block's result.
 */
package app.sensor

public interface SuspendRunner {
    public suspend fun <R> runWithRetry(block: suspend () -> R): R

    public suspend fun <R> runWithFallback(block: suspend () -> R): R

}
