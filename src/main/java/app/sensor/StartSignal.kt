/*
 * Single suspending method, awaitStart; TupleProcessor keeps one as filterEngineRawModeSelector.
 */
package app.sensor

interface StartSignal {
    suspend fun awaitStart()
}
