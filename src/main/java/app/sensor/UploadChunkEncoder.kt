package app.sensor

import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadChunk

/** Packs an upload chunk into the bytes sent (written from its callers: [PayloadEncoder], [ChunkSerializer]). */
interface UploadChunkEncoder {
    fun encode(chunk: UploadChunk, shouldEncode: Boolean): ByteArray
}
