/*
 * Gson JsonWriter that keeps non-finite numbers away from the base writer: NaN goes through
 * nullValue, and infinities are written as nulls with null serialization switched off.
 */
package app.sensor

import com.google.gson.stream.JsonWriter
import java.io.Writer

class NullSkippingJsonWriter(writer: Writer) : JsonWriter(writer) {

    override fun value(value: Number?): JsonWriter {
        return if (value == Float.NaN || value == Double.NaN) {
            nullValue()
        } else {
            // Infinite values are dropped even when nulls are serialized
            val isFloatInfinity = (value == Float.POSITIVE_INFINITY || value == Float.NEGATIVE_INFINITY)
            val isDoubleInfinity = (value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY)
            if (isFloatInfinity || isDoubleInfinity) {
                // With serializeNulls off, Gson's nullValue discards a pending object member name
                // along with the value, so an infinite field disappears entirely. The caller's
                // flag is restored so later nulls follow its setting.
                val serializeNulls = this.serializeNulls
                this.serializeNulls = false
                nullValue()
                this.serializeNulls = serializeNulls
                this
            } else {
                super.value(value);
            }
        }
    }

    override fun value(value: Double): JsonWriter {
        // The primitive overload follows the same three cases as the boxed one and returns this in
        // every branch for chaining.
        if (value.isNaN()) {
            nullValue()
        } else if (value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY) {
            val serializeNulls = this.serializeNulls
            this.serializeNulls = false
            nullValue()
            this.serializeNulls = serializeNulls
        } else {
            super.value(value);
        }
        return this
    }
}
