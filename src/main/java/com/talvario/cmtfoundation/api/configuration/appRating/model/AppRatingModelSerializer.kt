/*
 * Stores AppRatingProgress in a DataStore as UTF-8 JSON, reading and writing with default Json
 * settings.
 */
package com.talvario.cmtfoundation.api.configuration.appRating.model

import androidx.datastore.core.Serializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.OutputStream

object AppRatingModelSerializer : Serializer<AppRatingProgress> {

    /**
     * Built anew on each access, with every field null or zero.
     */
    override val defaultValue: AppRatingProgress
        get() = AppRatingProgress()

    override suspend fun readFrom(input: InputStream): AppRatingProgress {
        return try {
            Json.decodeFromString(AppRatingProgress.serializer(), input.readBytes().decodeToString())
        } catch (exception: SerializationException) {
            exception.printStackTrace()
            defaultValue
        }
    }

    override suspend fun writeTo(progress: AppRatingProgress, output: OutputStream) {
        // Moves the blocking write off the caller's dispatcher.
        withContext(Dispatchers.IO) {
            output.write(Json.encodeToString(AppRatingProgress.serializer(), progress).toByteArray())
        }
    }

}
