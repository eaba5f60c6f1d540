/*
 * Lets a DataStore store MarketingMaterials as JSON text and read it back, using the model's
 * generated serializer both ways.
 */
package com.talvario.cmtfoundation.api.configuration.marketingMaterials.model

import androidx.datastore.core.Serializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.OutputStream

internal object MarketingMaterialsSerializer : Serializer<MarketingMaterials> {
    /**
     * Used when the stored JSON cannot be decoded: sequence 0 and no items.
     */
    override val defaultValue = MarketingMaterials(0, emptyMap())

    override suspend fun readFrom(input: InputStream) =
        try {
            Json.decodeFromString(
                MarketingMaterials.serializer(),
                input.readBytes().decodeToString()
            )
        } catch (exception: SerializationException) {
            // Only SerializationException is caught. Default Json settings also reject unknown
            // keys this way, so such data falls back to the empty default.
            exception.printStackTrace()
            defaultValue
        }

    override suspend fun writeTo(t: MarketingMaterials, output: OutputStream) {
        // Writing switches to the IO dispatcher, but reading does not.
        withContext(Dispatchers.IO) {
            output.write(Json.encodeToString(MarketingMaterials.serializer(), t).toByteArray())
        }
    }
}
