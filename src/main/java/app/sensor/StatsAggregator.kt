/*
 * Turns each named list of times into five keyed values: mean, median, largest, smallest and
 * count.
 */
package app.sensor

class StatsAggregator : AggregateConverter {
    /**
     * The median takes the upper middle: [4, 1, 9, 7] sorts to [1, 4, 7, 9], and index 4 / 2 = 2
     * gives 7. An empty list throws.
     */
    override fun convert(rawTimes: Map<String, List<Long>>): Map<String, Long> = rawTimes.flatMap {
                (type, times) ->
            listOf(

                "${type}_mean" to times.average().toLong(),
                "${type}_median" to times.sorted()[times.size / 2],
                "${type}_largest" to times.max(),
                "${type}_smallest" to times.min(),
                "${type}_count" to times.size.toLong()
            )
        }.toMap()
}
