/*
 * Converts a CmtProfile to and from JSON text for an androidx DataStore, using the profile's
 * generated kotlinx serializer in both directions.
 */
package com.talvario.cmtfoundation.api.profile.serializer

import androidx.datastore.core.Serializer
import profile.model.CmtProfile
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

object CmtProfileSerializer : Serializer<CmtProfile> {
    override val defaultValue: CmtProfile
        get() = CmtProfile()

    /**
     * Malformed JSON yields a new default CmtProfile instead of throwing, so corrupt stored data
     * reads back as an empty profile; I/O errors are not caught here.
     */
    override suspend fun readFrom(input: InputStream): CmtProfile {
        return try {
            Json.decodeFromString(
                deserializer = CmtProfile.serializer(),
                string = input.readBytes().decodeToString()
            )
        } catch (exception: SerializationException) {
            exception.printStackTrace()
            defaultValue
        }
    }

    override suspend fun writeTo(t: CmtProfile, output: OutputStream) {
        // Only the write is moved to the IO dispatcher; readFrom reads the whole stream on the
        // caller's context.
        withContext(Dispatchers.IO) {
            output.write(
                Json.encodeToString(
                    serializer = CmtProfile.serializer(),
                    value = t
                ).encodeToByteArray()
            )
        }
    }
}
