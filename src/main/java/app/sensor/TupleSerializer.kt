/*
 * Turns a Tuple into a JSON string by building a Gson tree first and then writing that tree
 * through NullSkippingJsonWriter.
 */
package app.sensor

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.internal.bind.JsonTreeWriter
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple
import java.io.StringWriter

internal class TupleSerializer(
    private val gsonWithNulls: Gson,
    private val gsonNoNulls: Gson,
) : TupleFormatter {
    override fun formatTuple(tuple: Tuple): String {
        // Marker tuples are written with their null fields kept.
        val gson = if (tuple is SensorMarker) gsonWithNulls else gsonNoNulls
        val writer = StringWriter()
        val tree: JsonElement
        if (tuple == null) {
            tree = JsonNull.INSTANCE
        } else {
            val treeWriter = JsonTreeWriter()
            // The runtime class is used, so fields of the concrete tuple type are serialized, not
            // just the declared Tuple type.
            gson.toJson(tuple, tuple.javaClass, treeWriter)
            tree = treeWriter.get()
        }
        // The same Gson writes the finished tree to the string buffer through the wrapper.
        gson.toJson(tree, NullSkippingJsonWriter(writer))
        return writer.toString()
    }
}
