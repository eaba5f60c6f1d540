/*
 * Turns an upload chunk into a compressed byte array: Gson writes the chunk into a JSON tree, a
 * packer chosen by the shouldEncode flag writes that tree through a MessagePack buffer, and the
 * bytes pass through gzip and buffering into memory.
 */
package app.sensor

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.internal.bind.JsonTreeWriter
import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadChunk
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream
import org.msgpack.core.MessagePack
import org.msgpack.core.buffer.OutputStreamBufferOutput
import packer.StreamPacker

internal class PayloadEncoder(
    private val eventDataPackerFactory: ItemFactory,
    private val defaultPackerFactory: ItemFactory
) : UploadChunkEncoder {
    /**
     * Lets NaN and infinite floating-point fields serialize instead of making Gson throw.
     */
    private val gson: Gson = GsonBuilder().apply { serializeSpecialFloatingPointValues() }.create()

    // Serializes the chunk to a JSON tree and packs it into a gzip-compressed buffer.
    @Throws(IOException::class)
    override fun encode(
        chunk: UploadChunk,
        shouldEncode: Boolean
    ): ByteArray {
        // True selects the default packer factory, false the event data one.
        val itemFactory = if (shouldEncode) defaultPackerFactory else eventDataPackerFactory
        val byteArrayOutputStream = ByteArrayOutputStream()
        byteArrayOutputStream.use { stream ->
            BufferedOutputStream(stream).use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipOutputStream ->
                    val settings = MessagePack.DEFAULT_PACKER_CONFIG
                    val bufferOutput = OutputStreamBufferOutput(gzipOutputStream, settings.bufferSize)
                    StreamPacker(bufferOutput, settings).use { packer ->
                        val treeWriter = JsonTreeWriter()
                        gson.toJson(chunk, UploadChunk::class.java, treeWriter)
                        val jsonElement = treeWriter.get()
                        itemFactory.create(packer).onPayload(jsonElement, null)
                    }
                }
            }
        }
        // Read only after every nested use block has closed, so the packer, the gzip trailer and
        // the buffer have all been flushed into the array.
        return byteArrayOutputStream.toByteArray()
    }
}
