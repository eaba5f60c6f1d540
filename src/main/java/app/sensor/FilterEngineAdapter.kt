/*
 * Answers string requests by asking the tick engine about tag 2: a range capped at maxEntries when
 * a limit is wanted, otherwise its summary.
 */
package app.sensor

class FilterEngineAdapter(private val filterEngine: TickEngine) : ImpactTickHistory {

    override suspend fun fetchString(
        includeLimit: Boolean,
        maxEntries: Int
    ): String {
        return if (includeLimit) {
            filterEngine.fetchTagRange(2, maxEntries)
        } else {
            filterEngine.getTagSummary(2)
        }
    }
}
