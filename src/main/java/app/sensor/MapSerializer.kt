/*
 * Contract for turning a string-keyed map of non-null values into a single string.
 */
package app.sensor

interface MapSerializer {
    fun serialize(map: Map<String, Any>): String
}
