/*
 * Lets a DataStore keep MobileUIConfig as JSON text: readFrom decodes the whole stream and writeTo
 * encodes on the IO dispatcher.
 */
package com.talvario.cmtfoundation.api.configuration.mobileUI.model

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Stores the mobile UI config as JSON; an empty config when there is none or it cannot be read.
 */
internal object MobileUIConfigSerializer : Serializer<MobileUIConfig> {
    /**
     * This is also the value DataStore serves when no file exists yet.
     */
    override val defaultValue = MobileUIConfig(emptyMap())

    override suspend fun readFrom(input: InputStream): MobileUIConfig =
        try {
            // Default Json settings apply: an unknown key or a missing properties field raises
            // SerializationException, so such data becomes the empty config.
            Json.decodeFromString(MobileUIConfig.serializer(), input.readBytes().decodeToString())
        } catch (exception: SerializationException) {
            // Only SerializationException is caught; an IOException from readBytes still reaches
            // DataStore.
            exception.printStackTrace()
            defaultValue
        }

    override suspend fun writeTo(t: MobileUIConfig, output: OutputStream) {
        withContext(Dispatchers.IO) {
            output.write(Json.encodeToString(MobileUIConfig.serializer(), t).toByteArray())
        }
    }
}
