/*
 * Checks that ChunkSerializer turns an encoder exception into a null payload instead of letting it
 * propagate; the encoder here throws IllegalStateException on every call, so the chunk's field
 * values never matter.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadChunk
import org.junit.Assert.assertNull
import org.junit.Test

class ChunkSerializerTest {

    @Test
    fun aChunkThatFailsToEncodeGivesNoPayload() {
        val serializer = ChunkSerializer(object : UploadChunkEncoder {
            override fun encode(chunk: UploadChunk, shouldEncode: Boolean): ByteArray = throw IllegalStateException("packer")
        })
        val chunk = UploadChunk(1L, 2L, "d", "i", "c", "android", 0L, null, "1", "2", "u", "up", null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null)

        assertNull(serializer.encode(chunk, true))
    }
}
