/*
 * On construction, creates a Gson set to write NaN and infinite floating-point values.
 */
package app.sensor

import com.google.gson.GsonBuilder

class GsonFactory(
    private val filterEngineTimeProvider: FilterEngineTimeProvider
) {
    init {
        val builder = GsonBuilder()
        builder.serializeSpecialFloatingPointValues()
        builder.create()
    }
}
