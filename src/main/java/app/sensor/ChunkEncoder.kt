/*
 * Contract that turns an UploadChunk into bytes, optionally compressed, or null.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadChunk

interface ChunkEncoder {
    fun encode(chunk: UploadChunk, shouldCompress: Boolean): ByteArray?
}
