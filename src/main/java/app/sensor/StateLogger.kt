package app.sensor

/**
 * The debug-state log that `SessionStateStore` keeps and `DebugStateReporter` writes to (the
 * decompiled code names it `Logger2` and `CompositeLogger`, the names the engine's logger object has here).
 */
interface StateLogger {
    fun log(key: String, value: Any)

    fun log(key: String)

    fun log(map: Map<String, Any?>)

    fun logError(event: String)
}
