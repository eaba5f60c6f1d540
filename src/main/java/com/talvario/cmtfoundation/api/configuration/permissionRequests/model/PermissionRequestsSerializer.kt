/*
 * Lets a DataStore keep PermissionRequests as JSON text: readFrom decodes the whole stream and
 * writeTo encodes on the IO dispatcher.
 */
package com.talvario.cmtfoundation.api.configuration.permissionRequests.model

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Stores the permission-request state as JSON; nothing asked yet when there is none.
 */
internal object PermissionRequestsSerializer : Serializer<PermissionRequests> {
    /**
     * An empty request map with finishedPermissions false, served when no file exists or the
     * stored JSON fails to decode.
     */
    override val defaultValue = PermissionRequests()

    override suspend fun readFrom(input: InputStream): PermissionRequests =
        try {
            // Absent fields take their Kotlin defaults, but under default Json settings an unknown
            // key fails the whole read and resets every field.
            Json.decodeFromString(PermissionRequests.serializer(), input.readBytes().decodeToString())
        } catch (exception: SerializationException) {
            exception.printStackTrace()
            defaultValue
        }

    override suspend fun writeTo(t: PermissionRequests, output: OutputStream) {
        withContext(Dispatchers.IO) {
            output.write(Json.encodeToString(PermissionRequests.serializer(), t).toByteArray())
        }
    }
}
