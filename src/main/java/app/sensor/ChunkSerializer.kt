/*
 * Encodes an upload chunk through the wrapped encoder. Any failure is logged along with the
 * chunk's fields and the fixed-float flag, and the caller gets null instead of an exception.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadChunk

class ChunkSerializer(
    private val packer: UploadChunkEncoder,
) : ChunkEncoder {

    override fun encode(uploadChunk: UploadChunk, useFixedLengthFloat: Boolean): ByteArray? {
        // runCatching catches every Throwable, not only exceptions, so any failure inside encode
        // ends as null.
        return runCatching {
            packer.encode(uploadChunk, useFixedLengthFloat)
        }.onFailure { throwable ->
            val details = UploadChunk.toMap(uploadChunk) + mapOf("use_fixed_float" to useFixedLengthFloat.toString())
            logClassError(
                ChunkSerializer::class.java,
                CompositeLogger,
                "Serialization failure",
                details,
                throwable,
            )
        }.getOrNull()
    }
}
