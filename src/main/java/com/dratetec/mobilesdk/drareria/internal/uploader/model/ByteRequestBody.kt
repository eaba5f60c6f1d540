package com.dratetec.mobilesdk.drareria.internal.uploader.model

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * An upload's bytes as a request body, sent as given (written from its callers); the calls name
 * the content type and encoding in their own headers.
 */
class ByteRequestBody(private val bytes: ByteArray) : RequestBody() {
    override fun contentType(): MediaType? = null

    override fun contentLength(): Long = bytes.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.write(bytes)
    }
}
