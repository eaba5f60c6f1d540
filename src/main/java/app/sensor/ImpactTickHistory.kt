package app.sensor

/** The engine's history of recent ticks that an impact record is built beside; the builder reads none of it. */
interface ImpactTickHistory {
    suspend fun fetchString(includeLimit: Boolean, maxEntries: Int): String
}
