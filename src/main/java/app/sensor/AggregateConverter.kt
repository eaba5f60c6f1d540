/*
 * Declares a conversion that collapses each key's list of longs into a single long.
 */
package app.sensor

interface AggregateConverter {
    fun convert(map: Map<String, List<Long>>): Map<String, Long>
}
