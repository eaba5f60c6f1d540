package app.sensor

class FilterEngineAdapter(private val filterEngine: TickEngine) : SuspendStringProvider {

    override suspend fun fetchString(
        includeLimit: Boolean,
        maxEntries: Int
    ): String {
        // Tag code 2 is used on both paths; maxEntries only applies when includeLimit is true.
        return if (includeLimit) {
            filterEngine.fetchTagRange(tagCode = 2, maxEntries = maxEntries)
        } else {
            filterEngine.getTagSummary(tagCode = 2)
        }
    }
}
